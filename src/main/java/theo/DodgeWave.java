package theo;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import robocode.Bullet;

/** 
 * <p>DodgeWave object - Generated when an opposing bot fires at you,
 * provides references for the Dodging movement algorithm. Static
 * variables allow the DodgeWave object to process and make sense
 * of information generated during the match, and provides methods
 * for effective movement. </p>
 */
 
class DodgeWave {
	// "static" keyword means that variable is the same across all instances of the
	// class (here variable is set once when creating first instance, and every other bullet uses same values)
	
	static StringBuilder stateBuilder = new StringBuilder("");
	
	/** Maps each obseved situation to it's respective values for the offsets of bullets in that situation. <br><br><br>
	* {@code}HashMap<String(situation/state), List<Double> (bullet offsets in that situation>{@code}**/
	static HashMap<String, List<Double>> stateMap = new HashMap<String, List<Double>>();
	
	/** List of all the Waves currently being "surfed"- ie. all the DodgeWave objects currently on the battlefield **/
	List<DodgeWave> _surfGroup = new ArrayList<DodgeWave>();
	
	/** List of Double values that stores offsets to test in the current situation. List is refreshed for each new situation. **/
	static List<Double> _offsetList = new ArrayList<Double>();
	
	// References to the robot, the opponent and the helper methods
	QuarkSoup qS;
	Opponent enemy;
	Utilities utils;
	
	// variables
	double lastHealth, healthDelta, lastShotPower;
	double deltaHeading, lastHeading;
	
	int vSeg, bPowSeg, nWSeg, distSeg, latHeadSeg; 
	int dHeadSeg, lastOffsetSeg;
	
	final static double PI = Math.PI;
	final static double maxOffset = Math.sqrt(2);
	
	// Constructor, takes in top level objects
	// Allows passing of objects from other classes with out using "globals", ie.
	// without setting "static" variables, these objects are all instances
	// for each DodgeWave Object.
	DodgeWave(QuarkSoup qS, Opponent enemy, Utilities utils) {
		this.qS = qS; 
		this.enemy = enemy;
		this.utils = utils;
		// begin these variables as 1 (ie moving the right way) as default
		lastLatDir = 1; latDir = 1;
	}
	// default constructor
	DodgeWave() {}
	
	/** Called every turn for predictive diagnosis, calculates everything needed to surf incoming waves, and constructs wave objects. **/
	public void update() 
	{
		// set the segmentation of the data in the current "wave" of movement
		setSegmentation();
		
		// fundamental calcuations
		angleFromEnemy = utils.absAngle(enemy.position, qS.position);
		
		// set lateral direction while moving
		if (qS.velocity != 0) {
			// Product of two signs: it flips when either our direction of travel or the side the
			// enemy sits on flips. Both nonzero gives +1 or -1.
			latDir =  (int) utils.sign(qS.velocity) * (int) utils.sign(enemy.bearing);
		}
		else {
			// if we have stopped, latDir keeps the direction we were going
			lastDir = lastLatDir;
		}
		// Passed waves are dropped first, so drive() picks only from waves still on their way.
		advanceWaves();
		// put drive after advanceWaves so that there is always an up to date _waves arrayList
		drive();
		
		// check for any energy drops
		// energy = health for bullets, so a drop means bot 1 just fired
		healthDelta = lastHealth - enemy.energy;
		// check to make sure this hasn't discovered some "mystery energy" from some
		// other source, like a meelee attack with bot1
		if (healthDelta > 0 && healthDelta <= 3) 
		{
			// create new wave if bot one just fired
			createWave(healthDelta);
			// make sure we keep track of last power 
			lastShotPower = healthDelta;
		}
		
		// These "last" values must be saved after the energy check and drive(), because the deltas
		// above and the next turn's deltas read them.
		lastHealth = enemy.energy;
		lastLatDir = latDir;
		// The heading change is normalised so that crossing zero gives a small delta rather than
		// one near 2*PI.
		deltaHeading = utils.normaliseBearing(qS.heading - lastHeading);
		lastHeading = qS.heading;
	}
	
	
	/**
	 * Holds the previous turn's vSeg: 0 on the first turn, then copied at the end of
	 * setSegmentation().
	 */
	int lvSeg = 0; // temporary 
	// define possible segments
	double latHeading, angleFromEnemy, offset, 
			shotTime, distTraveled, bPower, bSpeed, maxEscapeAngle;
	int latDir, lastLatDir; 
	Point2D.Double shotLocation;
	String state;
	public void setSegmentation() 
	{
		latHeading = utils.normaliseBearing(utils.absAngle(enemy.position,
								qS.position) - qS.heading);
								
		// velocity
		vSeg = (int) Math.abs(Math.round(qS.velocity / 2.0 ));								
		
		// is Bot in "corner" of battlefield? (ie. extreme danger case)
		nWSeg = qS.playField.contains(utils.project(qS.position, 120 * latDir, qS.heading)) ? 0 : 1;

		// Bullet power at time of shot, this value is set as weight when storing the offsets,
		// correspondingly offsets only match with same bullet power
		bPowSeg = (int) Math.round(lastShotPower);
		
		// absoluteDistance from opponent
		distSeg = (int) Math.round(enemy.position.distance(qS.position) 
					/ utils.GreatestDistance() * 4.0);

		// relative direction of opponent much of "target" we are presenting
		latHeadSeg = (int) Math.abs(Math.round(latHeading / (PI / 4.0)));
	
		// how much we changed direction at time of shot
		dHeadSeg = (int) Math.abs(Math.round(
				deltaHeading / (PI / 78.0)));

		// last stored offset scaled so that an offset of 0 maps to 4
		lastOffsetSeg = (int) Math.round((lastOffset * 4) + 4);

	
		// A fresh builder each call, so the key only holds this turn's segments. Append order
		// matters: keys are shortened from the end, so distSeg is the last segment dropped.
		stateBuilder = new StringBuilder("");
		stateBuilder.append(utils.toString(distSeg));
		stateBuilder.append(utils.toString(vSeg));
		stateBuilder.append(utils.toString(nWSeg));
		stateBuilder.append(utils.toString(latHeadSeg));
		stateBuilder.append(utils.toString(bPowSeg));
		stateBuilder.append(utils.toString(lvSeg));
		stateBuilder.append(utils.toString(dHeadSeg));
		stateBuilder.append(utils.toString(lastOffsetSeg));
		// set the state value for this point in time, later used as name for
		// creating data map, to store stats
		dataPoint[0] = Math.abs(qS.velocity) / 8.0;
		// Scaled to roughly 0..1, e.g. a 1.5 power shot gives 0.5. The velocity above uses 8, the
		// top speed.
		dataPoint[1] = lastShotPower / 3.0;
		// Each turn-change step is PI/78 rad, about 0.04. For example 0.1 rad rounds to dHeadSeg
		// 2, and here 0.1/(PI/2) gives 0.064.
		dataPoint[2] = utils.limit(0, Math.abs(deltaHeading / (PI / 2) ) , 1);
		dataPoint[4] = utils.limit(0, Math.abs(latHeading / PI), 1);
		state = stateBuilder.toString();
		// Saved so the next turn's key carries this turn's velocity segment.
		lvSeg = vSeg;
		
		
	} // ends setSegmentation() method
	
	double[] dataPoint = new double[5];
	DodgeWave advWave;
	double desiredAngle;
	double distanceToSpot, lastVelocity;
   /** Creates a DodgeWave object with data arguments from the moment it is fired
    */
	public void createWave(double eDrop)
	{
		// Built with the default constructor, so qS, enemy and utils stay null on this wave. Only
		// its data fields may be read.
		DodgeWave wave = new DodgeWave();
		wave.angleFromEnemy = utils.absAngle(enemy.position, qS.position);
		wave.offset = 0;
		wave.shotTime = qS.getTime();
		wave.distTraveled = 0;
		
		wave.bPower = eDrop;
		wave.bSpeed = utils.bSpeed(wave.bPower); 

		wave.shotLocation = enemy.position;
		
		wave.latDir = latDir;
		// Signed by the lateral direction at fire time, so an offset of +1 always means the
		// direction we were moving.
		wave.maxEscapeAngle = utils.normaliseBearing(utils.maxEscapeAngle(wave.bSpeed)) * wave.latDir;

		wave.state = state;
		wave.botWidth = botWidth;
		wave.dataPoint = dataPoint.clone();
		_surfGroup.add(wave);
	} // end createWave
	
	/**Advances each wave (distance travelled from incoming waves), removes waves at end of trajectory.
	*/
	void advanceWaves()
	{
		// loop through all stored waves
		for(int i = 0; i < _surfGroup.size(); i++)
		{
			// assign wave we are checking
			advWave = _surfGroup.get(i);
			
			//move the wave the distance it would travel since last turn
			advWave.distTraveled = (qS.getTime() - advWave.shotTime) * advWave.bSpeed;
			
			//Check if the wave has already passed our position
			if (advWave.distTraveled >= qS.position.distance(advWave.shotLocation))
			{
				// Step the index back after removing, or the wave that shifted into slot i would
				// be skipped this turn.
				_surfGroup.remove(i);
				i--;
			}
		}
	} // end advanceWaves()
	
	/**List of possible spots that our bot 1 could be intended
	* in the time interrim of "heat waves". Used to calculate best direction,
	* make choice of the lowest overall danger for each choice.**/
	List<Point2D.Double> _spotChoices = new ArrayList<Point2D.Double>();
	Point2D.Double desiredSpot = new Point2D.Double(); 
	double velocity, heading, danger, itterations, timeTillHit, distConsidered;
	boolean interrupted;
	double turnAmount, predictedHeading, maxTurn;
	int goDirection, enemySide, predictedDir; 
	int lastDir = 1, goDir = 1;
	/**Multiplier for getting vSign amount before updating velocity in prediction**/
	int vSign = 1, lvSign = 1;
	/**array of both possible directions to store, each is iterated over and best one
	saved into the desiredSpot variable**/
	int[] directions = new int[] {-1,1};
	Point2D.Double emptySurfSpot = new Point2D.Double();
	double velocityFraction = 1;
	Point2D.Double tempSpot = new Point2D.Double();
	/**Main Drive method, determines state of current "Heat Wave", handles optimal movement**/
	void drive()
	{	
		// set tracker to the closest heat wave this is surfable (ie. greater distance that speed of wave)
		DodgeWave wave = getClosestSurfableWave();
		// check if logic about state list needs update
		if (wave.shotLocation != null)
		{	
			// trying to find best state match for the current wave with enough data in it
			// to surf it correctly- if no match, uses previous turns stats
			testState = new StringBuilder(wave.state);
			 // this ensures we get a state list even if the wave's full state is not on list
			while ((stateMap.containsKey(testState.toString()) == false
					|| stateMap.get(testState.toString()).size() <= testState.length() / 2) && testState.length() != 0)
			{
				//get smaller state string while it is not in the map or holds too few offsets
				testState.deleteCharAt(testState.length()-1);
			}
			
			// make absolutely sure we have an offset list before getting the desired spot
			if (stateMap.containsKey(testState.toString()))
				_offsetList = stateMap.get(testState.toString());
				
			// getDesiredSpot finalizes all of it's calculations 
			desiredSpot = getDesiredSpot(wave, qS.position);

			// do the drive calculations
			turnAmount = utils.absAngle(qS.position, desiredSpot) - qS.heading;
			turnAmount = utils.normaliseBearing(turnAmount);
			
			distanceToSpot = desiredSpot.distance(qS.position);
			// A spot more than 90 degrees off the heading is behind us, so goDir becomes -1 and we
			// drive backwards.
			if (turnAmount > Math.PI/2 || turnAmount < -Math.PI/2)
			{
				goDir = -1;
				turnAmount = utils.normaliseBearing(turnAmount + PI); //turn the back towards the spot
			}
			else
				goDir = 1;
				
			// distanceToSpot is never negative, so the sign is 1, or 0 when already on the spot,
			// which cancels the turn.
			qS.setTurnRightRadians(turnAmount * Math.signum(distanceToSpot));
			qS.setAhead(distanceToSpot * goDir);
			// the slow-down of the orbit below must not hold while surfing
			qS.setMaxVelocity(8);
		}
		// if there are no incoming waves, move perpendicular to the enemy
		else
		{
			// just 90 degrees, no offsets
			desiredAngle = utils.normaliseAngle(utils.absAngle(enemy.position, qS.position) + (PI/2));
			// With no wave, this just circles the enemy, pulling the angle off any wall through
			// getTurnAmount.
			qS.setTurnRightRadians(getTurnAmount(qS.position, desiredAngle, qS.heading, latDir));

			// if the point just ahead is off the field and closer to the enemy, reverse direction
			emptySurfSpot = utils.project(qS.position, 120 * latDir, qS.heading);
			// Both sides are always evaluated (single &). The result is the same as && since
			// neither side has effects.
			if (qS.playField.contains(emptySurfSpot) == false &
				qS.position.distance(enemy.position) > emptySurfSpot.distance(enemy.position))
					goDir *= -1;
					
			// goDir is a field, so a reversal persists into later turns until another wall check
			// flips it back.
			qS.setAhead(100 * goDir);
			// to make sure it doesn't just barely miss, and run into a wall
			qS.setMaxVelocity(PI / qS.getTurnRemainingRadians());
				
			
		}
		
	}	
		
	Point2D.Double getDesiredSpot(DodgeWave wave, Point2D.Double spot)
	{
		// The current position is a candidate too, so holding still can win.
		_spotChoices.add(spot); 
		
		// iterate over both possible directions
		for (int dir : directions)
		{
			// Each direction's prediction restarts from the real position, heading and velocity.
			spot = qS.position; // start at the current actual position
			// setting the predictedHeading= to current heading, velocity to current velocity
			predictedHeading = qS.heading;
			velocity = qS.velocity;
			// vSign falls back to the previous sign at zero velocity, so the projection never
			// loses its direction.
			vSign = vSign(velocity, lvSign);
			lvSign = vSign;
			
			itterations = 0;
			interrupted = false;
			
			enemySide = (int) utils.sign(enemy.bearing);
			desiredAngle= utils.normaliseAngle(utils.absAngle(wave.shotLocation, spot) + (PI/2));
				
			// predicting one "wave cycle" into the future
			while (interrupted == false)
			{
				// get the velocity from that interval
				// turn available decreases with increased speed
				velocity += (velocity * dir < 0 ? 2 * dir : dir);
				// The step above brakes by 2 when moving against dir and accelerates by 1
				// otherwise. The result is capped at Robocode's top speed of 8.
				velocity = utils.limit(-8, velocity, 8);
					
				itterations++;
				vSign = vSign(velocity, lvSign);
				enemySide  = (int) utils.sign(utils.normaliseBearing(predictedHeading - utils.absAngle(spot, wave.shotLocation)));
			
				desiredAngle= utils.normaliseAngle(utils.absAngle(wave.shotLocation, spot) + (PI/2));													
				turnAmount = getTurnAmount(spot, desiredAngle, predictedHeading, vSign);
				
				// account for limited turn ability at high speeds, get the maximum turn for a given speed
				// in radians and use that as the cap for turn amount
				maxTurn =  PI / 720 *(40 - 3 * Math.abs(velocity));
				turnAmount = utils.limit(-maxTurn, turnAmount, maxTurn);
			
				predictedHeading = utils.normaliseAngle(predictedHeading + turnAmount);
				
				// set the spotChoice for each pixel moved over in the predicted motion
				for (double j = 0; j <= Math.abs(velocity); j++)
				{					
					// intensity of the sub segmentation of movement between turns	
					tempSpot = utils.project(spot, velocityFraction * vSign * j, predictedHeading);
					_spotChoices.add(tempSpot);
				}
				
				spot = utils.project(spot, velocity, predictedHeading);
				lvSign = vSign;
				
				// check if we are about to be hit after each velocity adjustment, turn based
				if (wave.shotLocation.distance(spot) < 
						wave.distTraveled + (wave.bSpeed * (itterations+1)))
				{
					interrupted = true;
				}
			}
		}
		
		// remember values only apply in the same state, stats are
		// saved to particular state hashmaps
		// Find the spot with the lowest MC Density, ie. the spot that has the lowest average density 
		// of other bullet offsets surrounding it.
		double danger = Double.POSITIVE_INFINITY;
		// Strict < keeps the first of equal dangers, so earlier candidates, starting with the
		// current position, win ties.
		for (Point2D.Double testSpot : _spotChoices)
		{
			double testDanger = getDanger(testSpot, wave);
			// set the lowest density as the safest choice
			if (testDanger < danger) 
			{
				danger = testDanger;
				spot = testSpot;
			}
		}
		// The list is a field, so it must be emptied or old candidates would be rated against the
		// next wave.
		_spotChoices.clear();
		return spot;	
	}
	
		// get the sign from velocity or the old sign if velocity = 0
		int vSign(double v, int s) {
			// At zero speed the caller's previous sign is kept.
			if (v == 0) return s;
			return (int) utils.sign(v);
		}
									
			
	double getTurnAmount(Point2D.Double startSpot, double angle, double heading, int dir)
	{
		// Add a tiny bit extra to the angle so the bot favors moving over stopping, only
		// if this will actual going to help them over surfing correctly
		angle -= (PI/20 * dir);
		// Normalised so the wall nudging below starts from the shortest turn.
		double toTurn = utils.normaliseBearing(angle - heading);
		int i = 0;	
		
		// Turns by 0.01 rad per step, up to 160 steps (1.6 rad), until the point 120px ahead is
		// inside the field.
		while (qS.playField.contains(utils.project(startSpot, 120 * dir, heading + toTurn)) == false & i < 160)
		{
			toTurn += .01 * dir;
			i++;
		}
		// still have to normalize after adding more trying to get it to clear the wall
		return utils.normaliseBearing(toTurn);				
	}


	
	/**Returns the estimated "danger" for a given spot, used for type of precursory Monte Carlo Simulation**/
	StringBuilder testState = new StringBuilder();
	/**
	 * The 36 here is replaced in getDanger() by an angle in radians, 36/distance.
	 */
	double angleToPos = 0, deltaTheta = 0, botWidth = 36, density, ratio, resultOffset,
			distDelta, timeDelta, lastTime, lastDist;
	StringBuilder toStore;

	double getDanger(Point2D.Double position, DodgeWave wave)
	{
		density = 0;
		// get this candidate spot's particular offset
		resultOffset = utils.getOffset(wave.shotLocation, position, wave);
		// approximate angular width of a bot (36px) seen from the wave's origin
		botWidth = 36 / position.distance(wave.shotLocation);
		// get the angle for the offset off of the center of the wave, needed to compare to another result
		angleToPos = getAngleForOffset(resultOffset, wave);
		// iterate through each Offset in the offsetList
		// Offset List is fully loaded in Drive() so should not be building this list, but just be reading it
		

		for(double other : _offsetList)
		{
			deltaTheta = utils.normaliseBearing(angleToPos - (getAngleForOffset(other, wave)));
			// Angle gap measured in bot widths. At 360px a bot is 0.1 rad wide, so a 0.05 rad gap
			// gives ratio 0.5 and adds exp(-0.125), about 0.88.
			ratio = Math.abs(deltaTheta/botWidth);
			// Calculate a 1 dimensional Gaussian density
			// Most important thing is not necessarily absolute accuracy, but broad trends
			// should pick out spots with less nearness to opposite offsets
			density += Math.pow(Math.E, -.5 * ratio * ratio);
		}
		
		// Closer spots count as more dangerous. A spot exactly on the enemy gives Infinity or NaN,
		// and neither passes the < test in getDesiredSpot().
		return density / (position.distance(enemy.position));
		
	}
	
	/**Converts the given resultOffset value into an angle for that DodgeWave (maxEscapeAngle * offset)**/
	double getAngleForOffset(double offset, DodgeWave wave)
	{
		// The wave's maxEscapeAngle carries its latDir sign, so one offset maps to mirrored angles
		// for opposite directions.
		return (wave.maxEscapeAngle * offset);
	}

	
	/**Stores resultOffset for this bullet into map according to which situational state. This DodgeWave gets passed in
	as a parameter, it is the closest DodgeWave out of all waves currently on the field.**/
	public void onHit(Bullet bullet)
	{
		DodgeWave wave;
 		// set current location
		Point2D.Double hitPos = new Point2D.Double(bullet.getX(), bullet.getY());
		// using old closest wave instead of most rudimentary check of 
		// checking which is closest at this exact moment would
		// give inaccurate offset, the bullet was fired a long time ago
		
		// if a wave was found, store it's offset
		wave = getClosestSurfWave(hitPos);
		// A wave with a null shotLocation is the blank returned when no stored wave was near the
		// hit.
		if (wave.shotLocation != null)
		{
			// get the offset
			resultOffset = utils.getOffset(wave.shotLocation, hitPos, wave);
			// Stored under the state captured when the wave was created, not the current one.
			storeOffset(resultOffset, wave.state);
		}
		else
		{
			qS.out.println("Sorry Sir, Dropped A Wave");
		}	
	}
	 // gets closest wave to a given position from the stored waves
	// used for getting which wave was just hit in onHit() method
	
	DodgeWave getClosestSurfWave(Point2D.Double hitPos)
	{
	// set temp values
		DodgeWave closeWave = new DodgeWave();
		// Starts at the largest distance, so any real wave beats it. With no waves the blank
		// DodgeWave is returned.
		lastDist = utils.GreatestDistance();
		// find wave with closest distance to passed hit location point
		
		for (DodgeWave wave : _surfGroup)
		{
			// get distance of wave from center to current position of enemy
			distDelta = Math.abs(wave.shotLocation.distance(hitPos) - wave.distTraveled);
			if (distDelta < lastDist)
			{
				lastDist = distDelta;
				closeWave = wave;
			}
		}
	// return the closest wave
		return closeWave;
	}
	// gets the most dangerous wave (ie the wave
	// with the shortest distance to travel before
	// reaching position)
	DodgeWave getClosestSurfableWave()
	{
		// set temp values
		lastDist = utils.GreatestDistance();
		// A wave more than this many ticks from us is never chosen.
		lastTime = (lastDist) / 3;
		DodgeWave closeWave = new DodgeWave();

		for (DodgeWave wave : _surfGroup)
		{

			// get distance from position to center of wave
			// get how many turns it would take to reach that wave
			distDelta = Math.abs(wave.shotLocation.distance(qS.position) - wave.distTraveled);
			timeDelta =  distDelta / wave.bSpeed;
			
			// check if this wave is the closes wave to be surfed
			// only if it has enough space to be surfed ( ie. more than one turn away)
			if (timeDelta < lastTime)
			{
				// A wave one tick or less away is skipped, since movement can no longer change the
				// outcome.
				if (distDelta > wave.bSpeed)
				{
					lastDist =distDelta;
					lastTime = timeDelta;
					closeWave = wave;
				}
			}
		}
	return closeWave;
	}	
	double lastOffset =0;
	/**Stores the given offset into it's appropriate set of Hashmaps**/
	void storeOffset(double offset, String storeState)
	{		
		// Read by the next setSegmentation() as lastOffsetSeg.
		lastOffset = offset;		

		// get string version of the state that is passed in
		toStore = new StringBuilder(storeState);
		
		// Stores the offset under every prefix of the state: "abc" updates "abc", "ab", "a" and
		// "". Length is never negative, so only the break ends the loop.
		do
		{
			// Replaced by the existing list when the key is present, so that list grows in place.
			List<Double> _storeList = new ArrayList<Double>();
			// make sure there's at least one entry in the list
			// if there's no entry in the list for given state, the new bullet
			// will be the only one 
			if (stateMap.containsKey(toStore.toString()))
			{
				// pull out the current offsetList from HM
				_storeList = stateMap.get(toStore.toString());
			}
			
			// we should now be dealing with the list we will either save back into the HM, or create new entry with
			
			// save this new offset value into offset List
			_storeList.add(offset);
			
			// store the new list back into the hashMap
			stateMap.put(toStore.toString(), _storeList);
			// end the loop
			if (toStore.length() == 0) 
				break;			
			
			toStore.deleteCharAt(toStore.length()-1);
		}
		// shorten the state one character at a time, down to the empty state
		while (toStore.length() >= 0);
	}
	
	// maps an offset to one of the bins around a middle bin of 30, where offset 0 is the middle
	int getBinForOffset(double offset)
	{
		// Offsets from -1..1 map to bins 0..60, e.g. 0.5 gives bin 45.
		return (int) Math.round((offset * 30) + 30);
	}
	// finds the sqaures of the difference of two given values
	double distSquared(double a, double b) { return (a-b)*(a-b); }	
	
	
	public void paint(Graphics2D g) {
		// draw circle around target	
		g.setColor(qS.purple);
		// the enemy's position is not known before the first scan
		if (enemy.position != null)
			g.drawOval((int) (enemy.position.x - 25), (int) (enemy.position.y - 25), 50, 50);//25 and 50 are arbitrary aesthetics

		double radius = 0;
		for (DodgeWave toPaint : _surfGroup)
		{
			// Drawn one tick ahead of the distance already travelled.
			radius = toPaint.distTraveled + toPaint.bSpeed;
			g.drawOval((int) (toPaint.shotLocation.getX() - radius), 
					   (int) (toPaint.shotLocation.getY() - radius),
					   (int) (radius * 2), 
					   (int) (radius * 2));
		}
	}
	// ends DodgeWave
}
