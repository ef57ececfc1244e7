/*
 * Holds one speed-meter session as plain strings for id, max speed, average speed, time, distance
 * and current speed; DatabaseHandler fills it from a table row and RecordListAdapter displays it.
 */
package com.lantavel.gpsspeedmeter.model;

public class SpeedModel {
	/**
	 * Values stay as the text stored in the database; nothing here parses or checks them, and
	 * unset fields are null.
	 */
	String speed,id, avgspeed, time, distance, current_speed;
	public SpeedModel() {
	}
	
	public SpeedModel(String speed) {
		this.speed = speed;
	}

	public SpeedModel(String speed, String id) {
		this.speed = speed;
		this.id = id;
	}
	
	public SpeedModel(String speed, String id, String avgspeed, String time, String distance, String current_speed) {
		this.speed = speed;
		this.id = id;
		this.avgspeed = avgspeed;
		this.time = time;
		this.distance = distance;
		this.current_speed = current_speed;
	}
	
	public String getSpeed() {
		return speed;
	}
	/**
	 * Unlike the other setters, it returns the value it was given.
	 */
	public String setSpeed(String speed) {
		this.speed = speed;
		return speed;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAvgspeed() {
		return avgspeed;
	}

	public void setAvgspeed(String avgspeed) {
		this.avgspeed = avgspeed;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getCurrent_speed() {
		return current_speed;
	}

	public void setCurrent_speed(String current_speed) {
		this.current_speed = current_speed;
	}
}
