/*
 * Declares one hook that builds a QuarkSoup robot's helper objects.
 */
package theo;

interface SetTypes {
  boolean setTypes(QuarkSoup qS);
}
