/*
 * Runs a Robocode robot that spins its radar until it sees an opponent, then keeps the radar
 * locked on it. Each scan refreshes this robot's own state and bullet power, then fills the shared
 * Opponent record that Utilities, HeatWave and DodgeWave read, and then updates both wave helpers.
 */
package theo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Random;

import robocode.AdvancedRobot;
import robocode.BulletHitBulletEvent;
import robocode.HitByBulletEvent;
import robocode.HitWallEvent;
import robocode.ScannedRobotEvent;

public class QuarkSoup extends AdvancedRobot implements SetTypes {

  final boolean isTC = false;
  final boolean isMC = false;
  Opponent enemy;
  Utilities utils;
  HeatWave gWave;
  DodgeWave sWave;

  final Color purple = Color.getHSBColor((float) 0.8, (float) 0.9, (float) 0.8);
  final Color puce = new Color(190, 255, 0);

  Random duck = new Random();

  Rectangle2D.Double playField;

  double x, y, bPower;
  Point2D.Double position;
  double heading;
  double velocity;
  int lastDirection = 1;

  /**
   * Builds the opponent record and three helpers around this robot; after printing the exception
   * message it returns true on failure, and false on success.
   */
  public boolean setTypes(QuarkSoup qS) {
    try {

      enemy = new Opponent();
      utils = new Utilities(qS, enemy);
      gWave = new HeatWave(qS, enemy, utils);
      sWave = new DodgeWave(qS, enemy, utils);

    } catch (Exception e) {
      out.println(e.getMessage());
      return true;
    }
    return false;
  }

  public void run() {
    setColors (puce, purple, puce);

    setAdjustGunForRobotTurn(true);
    setAdjustRadarForRobotTurn(true);
    setAdjustRadarForGunTurn(true);

    //Shrinking for safety of wallsmoosh
    playField = new Rectangle2D.Double(18, 18, getBattleFieldWidth() - 36, getBattleFieldHeight() - 36);

    // Runs after playField is set; its return value is ignored.
    setTypes(this);

    while (true) {
      // A scan replaces this endless turn with a short corrective turn.
      turnRadarRight(Double.POSITIVE_INFINITY);
    }

  }

  public void onScannedRobot(ScannedRobotEvent e) {
    // Energy is stored before updateSelf because the bullet power chosen there depends on it.
    enemy.energy = e.getEnergy();
    updateSelf();

    enemy.distance = e.getDistance();
    enemy.heading = e.getHeadingRadians();
    enemy.velocity = e.getVelocity();

    enemy.bearing = e.getBearingRadians();
    enemy.heading = e.getHeadingRadians();
    enemy.absBearing = this.heading + enemy.bearing;
    enemy.absBearing = utils.normaliseBearing(enemy.absBearing);

    enemy.position = utils.getEnemyPosition(enemy.distance, enemy.absBearing);
    enemy.lateralHeading = utils.normaliseAngle(enemy.heading - enemy.absBearing);
    // Only speed across the line of sight counts, so driving straight toward or away gives zero.
    enemy.lateralVelocity = enemy.velocity * Math.sin(enemy.lateralHeading);

    // sign(0) would give 1, so a stationary enemy keeps the previously seen direction instead.
    if (enemy.lateralVelocity != 0.0d) {
      enemy.lateralDirection = utils.sign(enemy.lateralVelocity);
      this.lastDirection = (int) enemy.lateralDirection;
    } else {
      enemy.lateralDirection = this.lastDirection;
    }

    // Example: enemy at 0.1 rad and radar at 6.2 rad give -6.1, wrapped to about 0.18; doubling it
    // overshoots so the radar sweeps past and stays on the enemy.
    double radarOffset =
      utils.normaliseAngle(enemy.absBearing) -
      utils.normaliseAngle(getRadarHeadingRadians());

    radarOffset = utils.normaliseBearing(radarOffset);
    setTurnRadarRightRadians(radarOffset * 2.0d);

    sWave.update();
    gWave.update();
  }

  public void updateSelf() {
    heading = getHeadingRadians();
    velocity = getVelocity();
    x = getX();
    y = getY();
    position = new Point2D.Double(x, y);
    bPower = 2.0d;
    // Below 16 energy the power becomes energy/5 bounded to 0.1..3; for example, 10 energy gives 2
    // and 0.3 energy gives 0.1.
    if (enemy.energy < 16) {
      bPower = utils.limit(0.1, enemy.energy / 5, 3);
    }
  }

  public void onHitByBullet(HitByBulletEvent e) {
    // Both bullet events pass the event's bullet to sWave.
    sWave.onHit(e.getBullet());
  }

  public void onBulletHitBullet(BulletHitBulletEvent e) {
    sWave.onHit(e.getBullet());
  }

  public void onHitWall(HitWallEvent e) {

  }

  public void onPaint(Graphics2D g) {
    // sWave is painted after gWave, so it draws on top.
    gWave.paint(g);
    sWave.paint(g);
  }

}
