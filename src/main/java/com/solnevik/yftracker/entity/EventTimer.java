package com.solnevik.yftracker.entity;

import java.util.concurrent.TimeUnit;

/**
 * Times one event: the time in the foreground since startTime (plus what was gathered before a
 * pause) and, kept apart, the time in the background. Times are SystemClock.elapsedRealtime()
 * milliseconds.
 */
public final class EventTimer {
    private final TimeUnit timeUnit;
    private long startTime;
    private long eventAccumulatedDuration;
    private long backgroundDuration;

    public EventTimer(TimeUnit timeUnit, long startTime) {
        this.timeUnit = timeUnit;
        this.startTime = startTime;
    }

    /** The event's duration up to endTime, in the timer's unit. */
    public double duration(long endTime) {
        return (double) (endTime - startTime + eventAccumulatedDuration) / timeUnit.toMillis(1);
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEventAccumulatedDuration() {
        return eventAccumulatedDuration;
    }

    public void setEventAccumulatedDuration(long eventAccumulatedDuration) {
        this.eventAccumulatedDuration = eventAccumulatedDuration;
    }

    public long getBackgroundDuration() {
        return backgroundDuration;
    }

    public void setBackgroundDuration(long backgroundDuration) {
        this.backgroundDuration = backgroundDuration;
    }
}
