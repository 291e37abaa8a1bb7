package com.yb.adsdk.topon;

/**
 * topon 插屏图片广告：topon 的插屏同时提供图片广告，行为与 InterVideoAdAgent 相同
 */
public class InterImageAdAgent extends InterVideoAdAgent {
}
