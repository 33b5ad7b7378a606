package com.brivevik.MonsterTruck_SP;

/**
 * Point mass using integer fixed values; damping, mass and realPow do not affect integrate().
 */
public class Particle {

	// Holds the linear position of the particle in
	// world space.
	Vector2 position;

	// Holds the linear velocity of the particle in
	// world space.
	Vector2 velocity;

	// Holds the constant acceleration of the particle.
	Vector2 acceleration;

	int damping;

	Vector2 forceAccum;

	// Holds the inverse of the mass of the particle.
	int inverseMass;
	int mass;

	public Particle() {

		position = new Vector2();
		velocity = new Vector2();
		acceleration = new Vector2();

		forceAccum = new Vector2();

		inverseMass = 1;
		mass = 1;
		damping = 1;

	}

	/**
	 * Explicit Euler step: position moves with the old velocity before the velocity is updated.
	 * Durations of zero or less leave the particle unchanged, including its pending forces.
	 */
	public void integrate(int duration) {

		if (duration > 0) {

			position.addScaleVector2(velocity, duration);

			// Copied so that the stored constant acceleration is not changed by the forces.
			Vector2 resultingAcc = new Vector2(acceleration);

			resultingAcc.addScaleVector2(forceAccum, inverseMass);

			velocity.addScaleVector2(resultingAcc, duration);

			// Forces apply to one step only and must be added again before the next call.
			clearAccumulator();
		}
	}

	public void addForce(Vector2 v) {
		forceAccum.add(v);

	}

	public void clearAccumulator() {

		forceAccum.clearZero();

	}
	
	public int realPow (int d,int duration){
		
		return 1;
		
		
	};
	
	 
	
	public Vector2 getPosition() {
		return position;
	}
	
	public int getPositionX() {
		return position.x;
	}

	public int getPositionY() {
		return position.y;
	}
	
	 
	
	 

	public int getMass() {
		return mass;
	}

	public int getInverseMass() {
		return inverseMass;
	}

	public int getDamping() {
		return damping;
	}
	
	
	public void setPosition(int x, int y) {
		position.x = x;
		position.y = y;
	}

	
	
	public void setPosition(Vector2 v) {
		position.x = v.x;
		position.y = v.y;
	}

	public void setVelocity(Vector2 v) {
		velocity.x = v.x;
		velocity.y = v.y;
	}

	public void setAcceleration(Vector2 v) {
		acceleration.x = v.x;
		acceleration.y = v.y;
	}

	public void setDamping(int damping) {
		this.damping = damping;

	}

	/**
	 * Only mass is set; inverseMass stays unchanged, and integrate() uses inverseMass.
	 */
	public void setMass(int m) {
		this.mass = m;
	}

}
