/*
 * Runs QuarkSoup in the real Robocode engine against two sample robots, once for all tests, and
 * then checks what each battle recorded. A Battle listener is added only for its own battle, so
 * its console text, position bounds, radar error and final results all belong to that one battle.
 * The tests only read the static duck and fire records, so they rely on the @BeforeClass method
 * having run both battles first.
 */
package theo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.RobotState;
import robocode.util.Utils;

/**
 * Battles in the real engine, in the Robocode home that the build lays out under target/, with
 * robot painting on as Robocode's -DPAINTING=true turns it on.
 */
public class QuarkSoupBattleTest {

  static final int ROUNDS = 3;
  static RobocodeEngine engine;
  static Battle duck, fire;

  /** What one battle showed of QuarkSoup, the first robot named. */
  static class Battle extends BattleAdaptor {
    final StringBuilder console = new StringBuilder();
    /**
     * The minimums start at 1e9 so the first turn's position replaces them, and the maximums start
     * at 0, below any position on the field.
     */
    double radarMiss, minX = 1e9, maxX, minY = 1e9, maxY;
    BattleResults[] results;

    public void onTurnEnded(TurnEndedEvent e) {
      IRobotSnapshot[] robots = e.getTurnSnapshot().getRobots();
      // Index 0 is taken as QuarkSoup because run names it first in its selection string.
      IRobotSnapshot us = robots[0], enemy = robots[1];
      if (us.getOutputStreamSnapshot() != null) console.append(us.getOutputStreamSnapshot());
      minX = Math.min(minX, us.getX());
      maxX = Math.max(maxX, us.getX());
      minY = Math.min(minY, us.getY());
      maxY = Math.max(maxY, us.getY());
      // after the first sweep, while the enemy lives, the radar points at it
      if (e.getTurnSnapshot().getTurn() > 10 && enemy.getState() != RobotState.DEAD) {
        // With x and y swapped, atan2 follows Robocode's convention of 0 at north and clockwise
        // angles, so an enemy due east gives atan2(100, 0) = π/2.
        double bearing = Math.atan2(enemy.getX() - us.getX(), enemy.getY() - us.getY());
        // normalRelativeAngle folds the difference into [-π, π), so a radar at 359° against a
        // bearing of 1° counts as a miss of 2°, not 358°.
        radarMiss = Math.max(radarMiss,
          Math.abs(Utils.normalRelativeAngle(bearing - us.getRadarHeading())));
      }
    }

    public void onBattleCompleted(BattleCompletedEvent e) {
      // Sorted results put the top scorer at index 0, which is why the tests read results[0].
      results = e.getSortedResults();
    }
  }

  static Battle run(String opponent) {
    Battle battle = new Battle();
    engine.addBattleListener(battle);
    engine.runBattle(new BattleSpecification(ROUNDS, new BattlefieldSpecification(800, 600),
      engine.getLocalRepository("theo.QuarkSoup*," + opponent)), true);
    engine.removeBattleListener(battle);
    return battle;
  }

  @BeforeClass
  public static void battles() {
    System.setProperty("PAINTING", "true");
    // The robocode.home system property, when set, replaces the default target/robocode path.
    engine = new RobocodeEngine(new File(System.getProperty("robocode.home", "target/robocode")));
    duck = run("sample.SittingDuck");
    fire = run("sample.Fire");
  }

  @AfterClass
  public static void close() {
    engine.close();
  }

  @Test
  public void beatsSittingDuckWithBulletsAndRaisesNoException() {
    assertEquals("theo.QuarkSoup*", duck.results[0].getTeamLeaderName());
    // Firsts equal to ROUNDS means QuarkSoup took first place in every round.
    assertEquals(ROUNDS, duck.results[0].getFirsts());
    assertTrue(duck.results[0].getBulletDamage() > 0);
    assertFalse(duck.console.toString(), duck.console.toString().contains("Exception"));
  }

  @Test
  public void radarStaysLockedOnTheEnemy() {
    // π/4 allows a miss of up to 45° on any turn after the first sweep.
    assertTrue("radar missed by " + duck.radarMiss, duck.radarMiss < Math.PI / 4);
  }

  @Test
  public void movesAboutAndBeatsARobotThatFires() {
    assertEquals("theo.QuarkSoup*", fire.results[0].getTeamLeaderName());
    // Each axis must be spread over more than 200 pixels of the 800×600 field.
    assertTrue(fire.maxX - fire.minX > 200 && fire.maxY - fire.minY > 200);
  }

  @Test
  public void paintsWithoutExceptionAgainstARobotThatFires() {
    assertTrue(fire.console.toString().contains("wins the round"));
    assertFalse(fire.console.toString(), fire.console.toString().contains("Exception"));
  }
}
