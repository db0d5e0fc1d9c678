package theo;

import java.awt.geom.Point2D;

/** 
 * <p>Opponent object - Just a Bean that stores Opponent information
 * needed for runtime calculations. </p>
 */
	
class Opponent {
	// information about the Opponent bot
    double x, y, energy, bearing, heading, distance, velocity, predictedPosition, absBearing, lateralHeading, lateralVelocity, lateralDirection;
    /**
     * Null until first assigned. HeatWave checks for null before projecting and catches the
     * exception in advanceGunWaves().
     */
    Point2D.Double position;

}
