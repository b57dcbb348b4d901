// Stand-in for the platform class com.galtefen.vdp.activity.domain.Task: a stage of a process, by name.
package com.galtefen.vdp.activity.domain;

public class Task {

	private final String name;

	public Task(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
