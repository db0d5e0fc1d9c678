package theo;

/**
 * Implementations return true when setup failed.
 */
interface SetTypes {
  public abstract boolean setTypes(QuarkSoup qS);
}
