/*
 * Holds one recorded event: a description type, a data type, a creation time, a per-event UUID,
 * the event name and its parameter map. The no-argument constructor leaves the UUID empty and the
 * name and parameters null. The full constructor fills those in and takes a fresh UUID from
 * IdsManager. All fields stay mutable through setters.
 */
package com.solnevik.yftracker.helpers;

import com.solnevik.yftracker.DataType;
import com.solnevik.yftracker.IdsManager;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 数据描述
 */
public final class DataDescription {
    /** 预置埋点事件  */
    @NotNull
    public static final String DT_AUTO_TRACK = "dt_auto_track";
    /**
     * Another preset value for the description type, next to those below.
     */
    @NotNull
    public static final String DT_PRE_TRACK = "dt_pre_track";
    /** 自定义事件  */
    @NotNull
    public static final String DT_TRACK = "dt_track";
    /**
     * Value for user events.
     */
    @NotNull
    public static final String DT_USER_EVENT = "dt_user_event";
    /**
     * The companion has no members; the constants live on the outer class itself.
     */
    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * Defaults to the same string as DT_TRACK when the no-argument constructor is used.
     */
    @NotNull
    private String descriptionType = "dt_track";
    @NotNull
    private String dataType = DataType.TRACK.getType();
    /**
     * Set when the object is constructed, so it records when the event was described, not when it
     * is sent.
     */
    private long timeCreate = System.currentTimeMillis();
    /**
     * Stays "" unless the full constructor or setUuidForEvent assigns one.
     */
    @NotNull
    private String uuidForEvent = "";
    @Nullable
    private String eventName;
    @Nullable
    private Map<String, Object> mRecordParams;

    public DataDescription() {}

    /**
     * The parameter map is stored as passed, not copied, so later changes by the caller show
     * through getMRecordParams. The dataType field keeps its TRACK default.
     */
    public DataDescription(@NotNull String datatypePs, @NotNull String eventNamePs, @NotNull Map<String, Object> mParams) {
        this();
        eventName = eventNamePs;
        mRecordParams = mParams;
        descriptionType = datatypePs;
        uuidForEvent = IdsManager.INSTANCE.generateUUId();
    }

    @NotNull
    public final String getDataType() {
        return dataType;
    }

    @NotNull
    public final String getDescriptionType() {
        return descriptionType;
    }

    @Nullable
    public final String getEventName() {
        return eventName;
    }

    @Nullable
    public final Map<String, Object> getMRecordParams() {
        return mRecordParams;
    }

    public final long getTimeCreate() {
        return timeCreate;
    }

    @NotNull
    public final String getUuidForEvent() {
        return uuidForEvent;
    }

    public final void setDataType(@NotNull String dataType) {
        this.dataType = dataType;
    }

    public final void setDescriptionType(@NotNull String descriptionType) {
        this.descriptionType = descriptionType;
    }

    public final void setEventName(@Nullable String eventName) {
        this.eventName = eventName;
    }

    public final void setMRecordParams(@Nullable Map<String, Object> mRecordParams) {
        this.mRecordParams = mRecordParams;
    }

    public final void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    public final void setUuidForEvent(@NotNull String uuidForEvent) {
        this.uuidForEvent = uuidForEvent;
    }

    public static final class Companion {
        private Companion() {}
    }
}
