// Stand-in for the platform class com.galtefen.vdp.activity.domain.TaskInstance: a run of a stage in a process.
package com.galtefen.vdp.activity.domain;

public class TaskInstance {

	private final Task task;

	public TaskInstance(Task task) {
		this.task = task;
	}

	public Task getTask() {
		return task;
	}
}
