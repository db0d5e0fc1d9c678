/*
 * Geometry and aiming helpers shared by the robot and its wave helpers, using Robocode's angles
 * measured clockwise from north, so x offsets use sine and y offsets cosine. State is read live
 * from the robot and the Opponent record; predictPosition also writes the opponent's x and y back
 * into that record, and intermediate values live in fields that each call overwrites.
 */
package theo;

import java.awt.geom.Point2D;

class Utilities {
  double PI = Math.PI;

  double gunOffset, deltaX, deltaY;
  Opponent e;
  QuarkSoup qS;

  double predictX, predictY;
  double timeSteps;
  double bulletFlightTime;
  double antDistance, bulletSpeed, allowedDistance;
  Point2D.Double startPosition;
  Point2D.Double nextPosition;
  String alphabet = "abcdefghijklmnopqrstuvwxyz";
  double width, height;

  Utilities(QuarkSoup robot, Opponent opponent) {
    qS = robot;
    e = opponent;
  }

  /**
   * Shifts by at most one full turn, so inputs between -3pi and 3pi land in -pi..pi; for example,
   * 4 rad becomes about -2.28.
   */
  public double normaliseBearing(double bearing) {
    if (bearing < -PI) {
      return bearing + 2.0d * PI;
    } else if (bearing > PI) {
      return bearing - 2.0d * PI;
    }
    return bearing;
  }

  /**
   * Same single shift toward 0..2pi; for example, -0.5 becomes about 5.78.
   */
  public double normaliseAngle(double angle) {
    if (angle < 0.0d) {
      return angle + PI * 2.0d;
    } else if (angle > 2.0d * PI) {
      return angle - 2.0d * PI;
    }
    return angle;
  }

  /**
   * Bullet speed for a firing power; for example, power 2 gives 14.
   */
  public double bSpeed(double power) {
    return 20.0d - 3.0d * power;
  }

  public Point2D.Double project(
    Point2D.Double source,
    double distance,
    double angle) {
    return new Point2D.Double(
      source.x + distance * Math.sin(angle),
      source.y + distance * Math.cos(angle));
  }

  public Point2D.Double project(double x, double y, double distance, double angle) {
    return new Point2D.Double(
      x + distance * Math.sin(angle),
      y + distance * Math.cos(angle));
  }

  /**
   * Clamps in place and returns the same object, using the same 18-unit inset as playField.
   */
  public Point2D.Double correctPosition(Point2D.Double pos) {
    pos.x = limit(18, pos.x, qS.getBattleFieldWidth() - 18);
    pos.y = limit(18, pos.y, qS.getBattleFieldHeight() - 18);
    return pos;
  }

  /**
   * Works whichever bound is larger; for example, limit(0.1, 0.06, 3) gives 0.1.
   */
  public double limit(double low, double med, double high) {
    if (low <= high)
      return Math.min(Math.max(low, med), high);
    else
      return Math.max(Math.min(low, med), high);
  }

  public Point2D.Double getEnemyPosition(double dist, double angle) {
    return this.project(qS.position, dist, angle);
  }

  /**
   * Iterative linear aim that returns the gun turn in radians toward the predicted enemy point.
   */
  public double predictPosition() {
    deltaX = e.distance * Math.sin(e.absBearing);
    deltaY = e.distance * Math.cos(e.absBearing);
    e.x = deltaX + qS.position.x;
    e.y = deltaY + qS.position.y;

    this.gunOffset = Math.atan2(deltaX, deltaY);
    this.gunOffset -= qS.getGunHeadingRadians();
    this.gunOffset = normaliseBearing(this.gunOffset);

    this.antDistance = this.e.distance;
    bulletSpeed = bSpeed(qS.bPower);
    bulletFlightTime = this.antDistance / bulletSpeed;
    allowedDistance = this.e.velocity * bulletFlightTime;

    startPosition = new Point2D.Double(this.e.x, this.e.y);

    // Each pass projects from the same start along the enemy heading, refining only the travel
    // length; for example, at 400 distance, power 2 and velocity 8, the first flight time is about
    // 28.6 ticks and the travel about 229.
    for (int i = 0; i < 10; i++) {
      nextPosition = project(startPosition, allowedDistance, e.heading);
      antDistance = nextPosition.distance(qS.position);
      bulletFlightTime = antDistance / bulletSpeed;
      allowedDistance = e.velocity * bulletFlightTime;
    }

    // A prediction outside the inset field is pulled back to its edge before aiming.
    if (!(qS.playField.contains(nextPosition))) {
      nextPosition = correctPosition(nextPosition);
    }

    gunOffset = Math.atan2(nextPosition.x - qS.position.x,
      nextPosition.y - qS.position.y);

    gunOffset -= qS.getGunHeadingRadians();

    gunOffset = normaliseBearing(gunOffset);
    return gunOffset;
  }

  /**
   * Diagonal of the inset field, the longest distance between two points in it.
   */
  public double GreatestDistance() {
    width = qS.playField.getWidth();
    height = qS.playField.getHeight();
    return Math.sqrt(width * width + height * height);
  }

  /**
   * Appends twelve letters, one per gWave field in a fixed order, encoding that wave's state as a
   * string.
   */
  public StringBuilder appendState(StringBuilder state) {
    //append robot features to state
    HeatWave current = qS.gWave;

    state = state.append(this.toString(current.dH));
    state = state.append(this.toString(current.fP));
    state = state.append(this.toString(current.d));
    state = state.append(this.toString(current.v));
    state = state.append(this.toString(current.lH));
    state = state.append(this.toString(current.bP));
    state = state.append(this.toString(current.lD));
    state = state.append(this.toString(current.nW));
    state = state.append(this.toString(current.lv));
    state = state.append(this.toString(current.llD));
    state = state.append(this.toString(current.sV));
    state = state.append(this.toString(current.lsV));
    return state;
  }

  public String toString(int num) {
    // Wraps onto a letter; for example, 27 gives b, while a negative num yields a negative index
    // and throws.
    char letter = alphabet.charAt(num % 26);

    return String.valueOf(letter);
  }

  /**
   * Arcsine of 8, the top robot speed, over bullet speed; for example, power 2 gives asin(8/14),
   * about 0.61 rad.
   */
  public double maxEscapeAngle() {
    // calculate the max escape angle
    return Math.asin(8.0 / bSpeed(qS.bPower));
  }

  /**
   * A vel below 8 pushes the ratio past 1, and asin then returns NaN.
   */
  public double maxEscapeAngle(double vel) {
    // calculate the max escape angle
    return Math.asin(8.0 / vel);
  }

  /**
   * The angle of tar from pos relative to the wave bearing, as a fraction of the escape angle
   * clamped to -1..1; for example, 0.3 rad off with a 0.6 rad escape angle gives 0.5.
   */
  public double getOffset(Point2D.Double pos, Point2D.Double tar, HeatWave wave) {
    double x = absAngle(pos, tar);
    x = normaliseBearing(x - wave.absBearing);
    x /= wave.maxEscapeAngle;
    x = limit(-1, x, 1);
    return x;
  }

  public double getOffset(Point2D.Double pos, Point2D.Double tar, DodgeWave wave) {
    double x = absAngle(pos, tar);
    x = normaliseBearing(x - wave.angleFromEnemy);
    x /= wave.maxEscapeAngle;
    x = limit(-1, x, 1);
    return x;
  }

  /**
   * The result is in 0..2pi, while absBearing below gives the same direction in -pi..pi.
   */
  public double absAngle(Point2D.Double source, Point2D.Double target) {
    return normaliseAngle(Math.atan2(target.x - source.x, target.y - source.y));
  }

  public double absBearing(Point2D.Double source, Point2D.Double target) {
    return normaliseBearing(Math.atan2(target.x - source.x, target.y - source.y));
  }

  /**
   * Zero counts as positive.
   */
  public double sign(double num) {
    return (num >= 0.0d) ? 1 : -1;
  }

}
