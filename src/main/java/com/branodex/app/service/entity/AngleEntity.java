/*
 * Holds a pid and a map of angle values keyed by integer. setAngle copies the incoming map of
 * doubles into a new HashMap, truncating each value to an int, and a null argument clears the map.
 */
package com.branodex.app.service.entity;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class AngleEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private int pid;

	Map<Integer, Integer> angle;

	
	public Map<Integer, Integer> getAngle() {
		return angle;
	}

	public void setAngle(Map<Integer, Double>angle) {
		if(angle!=null){
			this.angle=new HashMap<Integer, Integer>();
			Iterator<Integer> it = angle.keySet().iterator();
			while(it.hasNext()){
				int key=it.next();
				// intValue truncates toward zero, so 12.9 is stored as 12 and -3.7 as -3.
				this.angle.put(key, angle.get(key).intValue());
			}
		}else{
			this.angle=null;
		}
			
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

}
