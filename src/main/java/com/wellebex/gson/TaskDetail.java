/*
 * Wraps a status code and one TaskDetailRow for a single task.
 */
package com.wellebex.gson;

/**
 *任务明细
 */
public class TaskDetail {
	public TaskDetailRow row;
	public int status;
	@Override
	public String toString() {
		return "TaskDetail [row=" + row + ", status=" + status + "]";
	}
	
    
}
