package com.calreria.health.entity;

/**
 * One entry of a report's per-stage heart list; the app reads none of its values.
 */
public class EachStageHeartList {
}
