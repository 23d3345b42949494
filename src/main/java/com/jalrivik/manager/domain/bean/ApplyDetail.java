/*
 * Carries the number of people in a room for an application's detail view.
 */
package com.jalrivik.manager.domain.bean;

/**
 * 申请详情信息
 */
public class ApplyDetail {

    public int roomPeopleCount;
}
