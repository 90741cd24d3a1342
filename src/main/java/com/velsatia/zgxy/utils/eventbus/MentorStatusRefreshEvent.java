package com.velsatia.zgxy.utils.eventbus;

/**
 * Posted by the mentoring plan screen after a plan entry or the relation changed state, so the
 * mentoring list reloads.
 */
public class MentorStatusRefreshEvent {
}
