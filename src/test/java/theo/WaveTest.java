/*
 * Tests QuarkSoup's wave learning, aiming and surfing outside a battle, using Driven to capture
 * the movement commands it gives. setUp builds a fresh robot, calls setTypes, then sets the play
 * field and position by hand. It also clears the static stateMap and offsetMap, which outlive each
 * robot, so every test starts with no stored offsets. wave() builds a DodgeWave with fixed
 * geometry, and the expected field holds the offset that the shared bullet should produce on it.
 */
package theo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.HitByBulletEvent;

/**
 * QuarkSoup made outside a battle and wired by its own setTypes: the learning handlers and the
 * rules they and the movement rest on.
 */
public class WaveTest {

  /** QuarkSoup keeping the movement commands that it gives, since no battle runs them. */
  static class Driven extends QuarkSoup {
    /**
     * maxVelocity starts at 8, Robocode's top speed, so a test can tell whether drive lowered it.
     */
    double turn, ahead, maxVelocity = 8;
    public void setTurnRightRadians(double radians) { turn = radians; }
    public void setAhead(double distance) { ahead = distance; }
    public void setMaxVelocity(double velocity) { maxVelocity = velocity; }
    /**
     * Returning the last turn given lets code that reads the remaining turn see the command it
     * just set.
     */
    public double getTurnRemainingRadians() { return turn; }
  }

  Driven qS;
  // an enemy bullet 206 from the wave's origin, south and a little east of it
  Bullet bullet = new Bullet(Math.PI, 450, 300, 2, "enemy", "theo.QuarkSoup*", true, 1);
  // the offset of that bullet on the wave made by wave(): its angle off due south over 0.5
  double expected = (Math.atan2(50, -200) - Math.PI) / 0.5;

  @Before
  public void setUp() {
    qS = new Driven();
    assertFalse(qS.setTypes(qS));
    // An 18-pixel margin on every side of the 800×600 field keeps a 36-pixel robot inside it: 800
    // − 36 = 764.
    qS.playField = new Rectangle2D.Double(18, 18, 764, 564);
    qS.position = new Point2D.Double(400, 100);
    DodgeWave.stateMap.clear();
    HeatWave.offsetMap.clear();
  }

  /** A dodge wave fired from 400 north of us at speed 14, so far travelled. */
  DodgeWave wave(double distTraveled) {
    DodgeWave wave = new DodgeWave();
    wave.shotLocation = new Point2D.Double(400, 500);
    // From the origin at (400, 500), our position at (400, 100) lies due south, which is π in
    // Robocode's convention.
    wave.angleFromEnemy = Math.PI;
    wave.maxEscapeAngle = 0.5;
    // A speed of 14 matches Robocode's 20 − 3 × power for the bullet's power of 2.
    wave.bSpeed = 14;
    wave.distTraveled = distTraveled;
    wave.state = "abc";
    return wave;
  }

  void assertStoredUnderEachKey() {
    for (String key : new String[] {"abc", "ab", "a", ""}) {
      assertEquals(key, Collections.singletonList(expected), DodgeWave.stateMap.get(key));
    }
    // A size of exactly 4 shows that nothing was stored under any key other than the state and its
    // prefixes.
    assertEquals(4, DodgeWave.stateMap.size());
  }

  @Test
  public void hitByBulletStoresItsOffsetUnderTheWaveStateAndEachShorterKey() {
    // The wave's origin is 400 from us and it has travelled 200, so it is still in flight.
    qS.sWave._surfGroup.add(wave(200));
    qS.onHitByBullet(new HitByBulletEvent(0, bullet));
    assertStoredUnderEachKey();
  }

  @Test
  public void hitWithNoDodgeWaveInFlightStoresNothing() {
    ByteArrayOutputStream console = new ByteArrayOutputStream();
    qS.out = new PrintStream(console, true);
    qS.onHitByBullet(new HitByBulletEvent(0, bullet));
    assertTrue(DodgeWave.stateMap.isEmpty());
    // With no wave to match, the handler writes something to out instead of storing an offset.
    assertTrue(console.size() > 0);
  }

  @Test
  public void bulletHitBulletStoresItsOffsetUnderTheWaveStateAndEachShorterKey() {
    qS.sWave._surfGroup.add(wave(200));
    // Our bullet sits at the same point, but the stored value equals expected, which comes from
    // the enemy bullet's position.
    Bullet ours = new Bullet(0, 450, 300, 2, "theo.QuarkSoup*", null, true, 2);
    qS.onBulletHitBullet(new BulletHitBulletEvent(ours, bullet));
    assertStoredUnderEachKey();
  }

  @Test
  public void offsetIsClampedToOneEitherSide() {
    DodgeWave dodge = wave(0);
    Point2D.Double west = new Point2D.Double(100, 500), east = new Point2D.Double(700, 500);
    // Both points lie 90° off the wave's southward angle, well past the 0.5 escape angle, so the
    // offset is held at ±1; clockwise is positive, so west gives +1.
    assertEquals(1, qS.utils.getOffset(dodge.shotLocation, west, dodge), 0);
    assertEquals(-1, qS.utils.getOffset(dodge.shotLocation, east, dodge), 0);

    HeatWave gun = new HeatWave();
    gun.absBearing = 0;
    gun.maxEscapeAngle = 0.5;
    // With the gun wave at bearing 0 (north), due east is +90° and clamps to 1, and due west
    // clamps to −1.
    assertEquals(1, qS.utils.getOffset(qS.position, new Point2D.Double(700, 100), gun), 0);
    assertEquals(-1, qS.utils.getOffset(qS.position, new Point2D.Double(100, 100), gun), 0);
  }

  @Test
  public void limitTakesItsBoundsInEitherOrder() {
    // The middle argument is clamped between the outer two whichever is larger: limit(3, −2, 0)
    // gives 0 and limit(3, 2, 0) leaves 2.
    assertEquals(3, qS.utils.limit(0, 5, 3), 0);
    assertEquals(3, qS.utils.limit(3, 5, 0), 0);
    assertEquals(0, qS.utils.limit(3, -2, 0), 0);
    assertEquals(2, qS.utils.limit(3, 2, 0), 0);
  }

  @Test
  public void gunKeepsOnlyTheSixtyLatestOffsetsForAKey() {
    HeatWave gun = new HeatWave();
    gun.shotLocation = qS.position;
    gun.absBearing = 0;
    gun.maxEscapeAngle = 0.5;
    gun.state = "a";
    // first far to the east, offset 1, then sixty times straight north, offset 0
    qS.enemy.position = new Point2D.Double(700, 100);
    qS.gWave.storeOffset(gun);
    qS.enemy.position = new Point2D.Double(400, 500);
    // After 61 stores only the sixty zeros remain, so the first offset of 1 was dropped from both
    // "a" and "".
    for (int i = 0; i < 60; i++) {
      qS.gWave.storeOffset(gun);
    }
    Double[] zeros = new Double[60];
    Arrays.fill(zeros, 0.0);
    for (String key : new String[] {"a", ""}) {
      List<Double> offsets = HeatWave.offsetMap.get(key);
      assertEquals(key, Arrays.asList(zeros), offsets);
    }
  }

  @Test
  public void gunAimsByTheEmptyKeyWhenNoLongerKeyHasMoreOffsetsThanLetters() {
    // "a" holds one offset, not more than its one letter, and "ab" holds none, so the aim falls
    // back to "" and its 0.5 gives half the maximum escape angle.
    HeatWave.offsetMap.put("a", Arrays.asList(-0.5));
    HeatWave.offsetMap.put("", Arrays.asList(0.5));
    qS.gWave.state = "ab";
    qS.bPower = 2;
    qS.enemy.distance = 400;
    qS.enemy.lateralDirection = 1;
    assertEquals(0.5, qS.gWave.getIdealBearing() / qS.utils.maxEscapeAngle(), 0.03);
  }

  @Test
  public void surfingBacksOntoASpotBehindAtFullSpeedAfterOrbiting() {
    qS.enemy.position = new Point2D.Double(400, 500);
    // no wave: orbiting turns hard left and slows down
    qS.sWave.drive();
    // A negative turn is a left turn in Robocode, and a speed below 8 shows the robot slowed.
    assertTrue(qS.turn < -1 && qS.maxVelocity < 8);
    // the enemy has aimed straight at us before, so the safe spot lies behind
    DodgeWave.stateMap.put("abc", Arrays.asList(0.0, 0.0, 0.0));
    qS.sWave._surfGroup.add(wave(200));
    qS.sWave.drive();
    double toSpot = qS.utils.absAngle(qS.position, qS.sWave.desiredSpot);
    assertTrue(qS.ahead < 0);
    // The turn equals the bearing to the spot less π, so the robot's back faces the spot and the
    // negative ahead drives it there.
    assertEquals(0, qS.utils.normaliseBearing(qS.turn + Math.PI - toSpot), 1e-9);
    assertEquals(8, qS.maxVelocity, 0);
  }

  @Test
  public void aNewRoundSurfsNoWaveOfTheRoundBefore() {
    qS.sWave._surfGroup.add(wave(200));
    QuarkSoup next = new QuarkSoup();
    assertFalse(next.setTypes(next));
    // The wave added to qS does not show up in the group of a newly built robot.
    assertTrue(next.sWave._surfGroup.isEmpty());
  }

  @Test
  public void surfingSkipsAWaveOneTickOrLessAway() {
    // The near wave has 10 left to cover, less than its speed of 14; the far wave has 200 left.
    DodgeWave near = wave(390), far = wave(200);
    qS.sWave._surfGroup.add(near);
    // With only the near wave in the group, the result is a wave without an origin rather than
    // that wave.
    assertNull(qS.sWave.getClosestSurfableWave().shotLocation);
    qS.sWave._surfGroup.add(far);
    assertSame(far, qS.sWave.getClosestSurfableWave());
  }
}
