package com.solnevik.yftracker.helpers;

import com.solnevik.yftracker.DataType;
import com.solnevik.yftracker.IdsManager;

import gu.l_2;
import gu.m_2;

import java.util.Map;

/**
 * 数据描述
 */
public final class DataDescription {
    /** 预置埋点事件  */
    @l_2
    public static final String DT_AUTO_TRACK = "dt_auto_track";
    @l_2
    public static final String DT_PRE_TRACK = "dt_pre_track";
    /** 自定义事件  */
    @l_2
    public static final String DT_TRACK = "dt_track";
    @l_2
    public static final String DT_USER_EVENT = "dt_user_event";
    @l_2
    public static final Companion Companion = new Companion();

    @l_2
    private String descriptionType = "dt_track";
    @l_2
    private String dataType = DataType.TRACK.getType();
    /**
     * Set when the object is constructed, not when the record is sent.
     */
    private long timeCreate = System.currentTimeMillis();
    @l_2
    private String uuidForEvent = "";
    @m_2
    private String eventName;
    @m_2
    private Map<String, Object> mRecordParams;

    /**
     * The no-argument constructor leaves uuidForEvent as "" and eventName and mRecordParams as
     * null. Only the three-argument constructor assigns a fresh UUID.
     */
    public DataDescription() {}

    public DataDescription(@l_2 String datatypePs, @l_2 String eventNamePs, @l_2 Map<String, Object> mParams) {
        this();
        eventName = eventNamePs;
        // The caller's map is kept by reference, so later changes the caller makes show up here.
        mRecordParams = mParams;
        descriptionType = datatypePs;
        uuidForEvent = IdsManager.INSTANCE.generateUUId();
    }

    @l_2
    public final String getDataType() {
        return dataType;
    }

    @l_2
    public final String getDescriptionType() {
        return descriptionType;
    }

    @m_2
    public final String getEventName() {
        return eventName;
    }

    @m_2
    public final Map<String, Object> getMRecordParams() {
        return mRecordParams;
    }

    public final long getTimeCreate() {
        return timeCreate;
    }

    @l_2
    public final String getUuidForEvent() {
        return uuidForEvent;
    }

    public final void setDataType(@l_2 String dataType) {
        this.dataType = dataType;
    }

    public final void setDescriptionType(@l_2 String descriptionType) {
        this.descriptionType = descriptionType;
    }

    public final void setEventName(@m_2 String eventName) {
        this.eventName = eventName;
    }

    public final void setMRecordParams(@m_2 Map<String, Object> mRecordParams) {
        this.mRecordParams = mRecordParams;
    }

    public final void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    public final void setUuidForEvent(@l_2 String uuidForEvent) {
        this.uuidForEvent = uuidForEvent;
    }

    /**
     * Has no members. The constants are declared on the outer class.
     */
    public static final class Companion {
        private Companion() {}
    }
}
