/*
 * Pairs one TaskDetailRow with a status code; toString embeds the row's own text.
 */
package com.wellebex.bean;

public class TaskDetail {

	@Override
	public String toString() {
		return "TaskDetail [row=" + row + ", status=" + status + "]";
	}

	public TaskDetailRow row;
	public int status;
}
