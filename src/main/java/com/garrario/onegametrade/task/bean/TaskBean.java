/*
 * Plain holder for one newbie task. The task and status codes are ints compared by value, while
 * the reward stays text for display.
 */
package com.garrario.onegametrade.task.bean;

/**
 * One newbie task. tid: 1 实名认证, 2 完善信息, 3 邀请好友, 4 问卷. task_status: 0 to do, 1 reward claimable, 2
 * done.
 */
public class TaskBean {
    private int tid;
    private String task_name;
    private String task_icon;
    /**
     * Held as a String, so the reward is shown as received unless a caller converts it.
     */
    private String reward_integral;
    /**
     * Read as an int; the class comment gives meanings only for 0, 1 and 2.
     */
    private int task_status;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_icon() {
        return task_icon;
    }

    public void setTask_icon(String task_icon) {
        this.task_icon = task_icon;
    }

    public String getReward_integral() {
        return reward_integral;
    }

    public void setReward_integral(String reward_integral) {
        this.reward_integral = reward_integral;
    }

    public int getTask_status() {
        return task_status;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }
}
