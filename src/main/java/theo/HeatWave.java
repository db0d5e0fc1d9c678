package theo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 
 * <p>HeatWave object - gun waves fired at the opposing bot.</p>
 * <p>Static variables and other global references used for simple Wave Surfing
 * Gun aiming, creates a secondary Map than tracks opposing bot's offsets from 
 * last bullet's position in each "state/situation".
 * Used to decide aiming based on it's accumulated "offset" data.</p>
 */
class HeatWave {
	
	// Range and Intensity of Charting
	static int 	vSegs = 5, dSegs = 5, lHsegs = 5, bPsegs = 3,
				specificVSegs = 9;

	/**Global reference to the current Wave in existence.**/
	static HeatWave wave;

	/** segmentation values for the primary state **/
	int v, lv, d, lH, bP, nW, lD, llD, fP, sV, lsV, dH;
	
	/** list of each wave being fired.. ie all the bullets that the gunCycle should be tracking **/
	List<HeatWave> _gunGroup = new ArrayList<HeatWave>();
	
	/**Array of namej for state values**/
	String[] stateNameArray;
	/**
	 * Also read by checkSpawnGunWave() to give each new gun wave its state.
	 */
	StringBuilder stateBuilder;
	/**the state (series of characters) that correspond to the Bot 2's 
	*current "situation"**/
	String state;
	
	/** the speed of the bullet, defined by the energy of bot 1 (bPower) **/
	double bSpeed;
	/**the distance traveled by the given bullet so far**/
	double distance, distTraveled, timeTillHit, shotTime, currentTime, timeSinceShot,
	absBearing, maxEscapeAngle;
	/** lastHeading used to keep track of last enemy heading **/
	double lastHeading = 0; 
	double latDir;
	/**the point (x and y) the shot was fired from**/
	Point2D.Double shotLocation;
	/**Condition when bot will attempt to fireToDeath at the enemy instead of just when the target is, as indicated by gun.**/
	boolean fireToDeath = false;
	long fireTime = 0;
	
	/** Map of each measured situation to a data array.**/
	static HashMap<String, double[]> stateMap = new HashMap<String, double[]>();
	/** created a list of the most recent bullets that we saved the offsets to the statelist of**/
	List<Double> _offsetGroup = new ArrayList<Double>();
	
	double sDev;
	
	double PI = Math.PI, multiplier;
	
	// set up secondary state
	StringBuilder buildKey = new StringBuilder("");
	
	/**Static HashMap holding the most recent offsets (up to 60) for each state**/
	static HashMap<String, List<Double>> offsetMap = new HashMap<String, List<Double>>();
	long shotTimer = 0;
	double heaviestOffset = 1,
		deltaTheta = 0, botWidth=0,
		density=0, maxDensity;
	
	Utilities utils;
	QuarkSoup qS;
	Opponent enemy;
	
	HeatWave(QuarkSoup qS, Opponent enemy, Utilities utils) 
	{
		this.qS = qS;
		this.enemy = enemy;
		this.utils = utils;
		stateNameArray = new String[] {"a", "b", "c", "d", "e"};
	}
	HeatWave() {}
	
	public void paint(Graphics2D g) {
		// draw circle around bot_1	
		// drawOval only takes ints, so the double values are converted
		g.setColor(Color.green);
		g.drawOval((int) (qS.getX() - 25), (int) (qS.getY() - 25), 50, 50);//25 and 50 are arbitrary aesthetics

		double radius = 0;
		for (HeatWave toPaint : _gunGroup)
		{
			radius = toPaint.distTraveled + toPaint.bSpeed;
			g.drawOval((int) (toPaint.shotLocation.getX() - radius), 
					   (int) (toPaint.shotLocation.getY() - radius),
					   (int) (radius * 2), 
					   (int) (radius * 2));
		}
	}
	
	public void update()
	{	
		setSegmentation();
		
		advanceGunWaves();
		
		stateBuilder = new StringBuilder("");
		stateBuilder = utils.appendState(stateBuilder);
		state = stateBuilder.toString();
			
		// check if we need to fire a bullet
		checkSpawnGunWave();
		
		// The gun is re-aimed every tick while we have energy, so a shot fires only once the turn
		// completes.
		if (qS.getEnergy() > 0) qS.setTurnGunRightRadians(utils.normaliseBearing(getIdealBearing() - qS.getGunHeadingRadians()));
	}
	
	// set segmentation using utils method homemade, this one only uses "wave" specific
	// segmentation... Then utils method is used to handle primary segmentation
	public void setSegmentation()
	{

		lv = v;
		lsV = sV;
		
		// Velocity halves are clamped to 0..5 before rounding, so a negative velocity falls in
		// segment 0.
		v = (int) Math.round(utils.limit(0, (enemy.velocity / 2.0),vSegs));
		// Distance in quarters of the greatest distance, e.g. half of it gives 2.
		d = (int) Math.round(enemy.distance / (utils.GreatestDistance()/4));
		// The divisor is about 3.18. Since |lateralHeading| is at most PI, this gives 0 or 1.
		lH = (int) Math.round(Math.abs(enemy.lateralHeading) / (5.0 / (PI / 2)));
		bP = (int) Math.round(qS.bPower);
		// A lateral direction of -1, 0 or 1 maps to 0, 1 or 2, keeping the segment non-negative.
		lD = (int) enemy.lateralDirection + 1;
		fP = (int) Math.round(utils.sign(utils.normaliseBearing(PI + enemy.absBearing - enemy.heading))) + 1;

		// get absolute velocity
		sV = (int) Math.abs(enemy.velocity);
		// predicted position
		if (enemy.position != null) {
			// Projects 8px per tick of the enemy's bullet-flight time, e.g. 400px at speed 14 is
			// about 28.6 ticks, or 229px.
			nW = (qS.playField.contains(utils.project(enemy.position, (enemy.distance/utils.bSpeed(qS.bPower)) * 8 * enemy.lateralDirection * utils.sign(enemy.lateralHeading), enemy.heading)))? 1 : 0;
			}
			else {nW = 1; }
			// set up heading change (ie. how much has the enemy bot
		// changed its angle since the last turn)
		dH = (int) Math.abs(Math.round((enemy.heading - lastHeading) / (PI / 78)));
		lastHeading = enemy.heading;
		
	}
	
	/** Check if we want to fire a bullet, then actually define it using the "new" 
	* command, so that this current instance of HeatWave now becomes whole new instance**/
	public void checkSpawnGunWave()
	{
		// Only fire bullet when gun cycle returns to front, ie. is theoretically perfectly lined up
		// Or see if we can fire to death
		if(qS.getGunTurnRemainingRadians() == 0 && qS.getGunHeat() == 0 && (qS.getEnergy() > qS.bPower | fireToDeath) && qS.getEnergy() > 0)
		{
			// set up wave
			HeatWave gunWave = new HeatWave();
			gunWave.bSpeed = utils.bSpeed(qS.bPower);
			gunWave.distance = enemy.distance;
			gunWave.distTraveled = 0;
			gunWave.timeTillHit = gunWave.distance / gunWave.bSpeed;
			// shotTime runs one tick ahead, so distTraveled starts at 0 on the tick the bullet
			// leaves.
			gunWave.shotTime = qS.getTime() + 1; //+1 because we won't actually fire it until the beginning of next turn
			gunWave.currentTime = gunWave.shotTime;
			gunWave.timeSinceShot = 0;					
			gunWave.shotLocation = qS.position;
			
			gunWave.state = stateBuilder.toString();
			gunWave.absBearing = enemy.absBearing;
			//make the maxEscapeAngle a negative value if this wave will be surfed in reverse direction
			gunWave.maxEscapeAngle = utils.normaliseBearing(utils.maxEscapeAngle(gunWave.bSpeed)) *  enemy.lateralDirection;
			gunWave.latDir = enemy.lateralDirection;
			
			_gunGroup.add(gunWave);
			shotTimer = qS.getTime();
			// save the lateral Direction at the exact time we fire
			llD = lD; 
			fire();
		}
	}
	// fire a bullet
	public void fire()
	{
		qS.setFire(qS.bPower);
	}
	
	/**Advances each gun wave; checkWave returns the index shifted back by one if the wave was removed**/
	public void advanceGunWaves()
	{
		for (int i = 0; i < _gunGroup.size(); i++)
		{
			try
			{
				wave = _gunGroup.get(i);
				wave.timeSinceShot = qS.getTime() - wave.shotTime;
				wave.distTraveled = wave.bSpeed * wave.timeSinceShot;
				wave.distance = enemy.position.distance(wave.shotLocation);
				// The returned index is one lower if the wave was removed, so the next wave is not
				// skipped.
				i = checkWave(wave, i);
			}
			catch (NullPointerException e)
			{
				// ignored, happens while positions are not known yet
			}

		}
	}
	
	/**Stores the offset and removes the wave once it has passed the enemy.
	* Returns the index to continue the loop from.
	*/
	public int checkWave(HeatWave wave, int index)
	{
		// A wave counts as passed once its radius exceeds the distance from its origin to the
		// enemy's current position.
		if (wave.distTraveled > wave.distance)
		{
			// store the wave's offset, using wave's data as far as state segmentation goes
			// but i run the offset on the actual enemy position, not on a predicted position
			storeOffset(wave);
			_gunGroup.remove(index);
			index -= 1;
		}
		return index;
	}
	
	// gets and stores the wave's offset into it's state in
	// the statemap
	public void storeOffset(HeatWave wave)
	{
		double offset = utils.getOffset(wave.shotLocation, enemy.position, wave);

		_offsetGroup.clear();
		
		// construct a buildkey for the state of the shot to save the defaults under
		StringBuilder storeKey = new StringBuilder(wave.state);
		
		// Runs from the full key down to the empty key. "abc" stores under "abc", "ab", "a" and
		// "", then breaks at i == -1.
		for (int i = storeKey.length()-1; i > -2; i--)
		{
			// save offset before deleting a character from the key
			if (offsetMap.containsKey(storeKey.toString()))
			{			
				// The map's own list is changed in place. The fresh list made after the put then goes
				// to the next key, so keys never share one.
				_offsetGroup = offsetMap.get(storeKey.toString());
			}
			_offsetGroup.add(offset);
			// only store the 60 most recent hits in each respective branch of the tree. In theory old ones
			// are significantly less relevant
			if (_offsetGroup.size() > 60) _offsetGroup.remove(0);
			offsetMap.put(storeKey.toString(), _offsetGroup);
			_offsetGroup = new ArrayList<Double>();
			if (i == -1) break;
			storeKey.deleteCharAt(i);
		}
		
	}
		
	
	public double getIdealBearing()
	{		
		// because state is often not found as is, it should be removed until it is found in HM
		buildKey = new StringBuilder(state);
		// find the longest state key with enough offsets stored
		List<Double> _aimFactors = new ArrayList<Double>();
		
		// don't save stuff back to map
		for (int i = buildKey.length()-1; i >  -2; i--)
		{
			// A key is used only with more offsets than its length, e.g. a 5-character key needs
			// at least 6. The empty key needs at least 1.
			if (offsetMap.containsKey(buildKey.toString()) && offsetMap.get(buildKey.toString()).size() > buildKey.length())
			{
				_aimFactors = offsetMap.get(buildKey.toString());
				break;
			}
			else if (buildKey.length() == 0)
			{
				break;
			}
			buildKey.deleteCharAt(i);
			
		}
		
		// reset following variables in determining highest Monte Carlo Density
		density = 0;
		// approximate angular width of the enemy bot (36px) at its distance
		botWidth = Math.abs(36 / enemy.distance); 
		
		// holds the value of the most dense point in the graph
		maxDensity = 0;
		double runningAverage = 0;
		double numberMatches = 0;

		double newBearing = enemy.absBearing;
		boolean offsetFound = false;
		double ratio = 0; 
		// About 47 evenly spaced offsets strictly inside -1..1, from about -0.979 to 0.979.
		for (double t = -0.9787234042553191; t < 1; t += 0.0425531914893617)
		{
			for(double other : _aimFactors)
			{
				// get an angle based on t as the offset passed in
				newBearing = getAngleForOffset(t);
				// get the absolute angle difference to the stored offset
				deltaTheta = Math.abs(utils.normaliseBearing(newBearing - getAngleForOffset(other)));
				// get ratio of this difference to the angular width of the bot
				ratio = Math.abs(deltaTheta/botWidth);
				// Only stored offsets within one bot width of t add weight.
				if (ratio < 1)
				{
					// Gaussian weight of the stored offset around t
					density += Math.pow(Math.E, -.0425531914893617 *ratio *ratio);
				}
				
				
			}
			// >= lets a later t win ties. With no stored offsets every density is 0, so
			// heaviestOffset ends near 0.979.
			if (density >= maxDensity)
			{					
				// set highest density to that density
				maxDensity = density;
				heaviestOffset = t;
			}
				density = 0;
				
		}
		// the offset with the highest density is used for aiming
		
		if (offsetFound)
		{
			heaviestOffset  = runningAverage / numberMatches;
		
			heaviestOffset = utils.limit(-1,  heaviestOffset, 1);
		}	
		// The chosen offset scales the escape angle in the enemy's lateral direction, as in
		// getAngleForOffset().
		return utils.normaliseAngle((enemy.absBearing + (utils.maxEscapeAngle())*enemy.lateralDirection*heaviestOffset));			
	}

	/**Converts the given offset value into an angle (absBearing + maxEscapeAngle * offset * lateralDirection)**/
	public double getAngleForOffset(double offset)
	{
		// offset is a "relative offset" anyway
		return (utils.normaliseBearing(enemy.absBearing + (utils.maxEscapeAngle() * offset *enemy.lateralDirection)));
	}

}
