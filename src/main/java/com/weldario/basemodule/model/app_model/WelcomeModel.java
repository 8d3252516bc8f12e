/*
 * Carries the splash page settings as three strings: how long the image shows, where tapping it
 * leads, and the image itself. The class only stores and returns them, so the show time is never
 * checked or converted here.
 */
package com.weldario.basemodule.model.app_model;

/**
 * <p>Description 启动页</p>
 */
public class WelcomeModel {
    //返回图片展示时间
    private String figureShowTime;
    //返回图片跳转地址
    private String figureSkipLinks;
    //返回图片
    private String starTheFigure;

    /**
     * Returns the display time as the raw stored string, with no number parsing.
     */
    public String getFigureShowTime() {
        return figureShowTime;
    }

    public String getFigureSkipLinks() {
        return figureSkipLinks;
    }

    public String getStarTheFigure() {
        return starTheFigure;
    }

    public void setFigureShowTime(String figureShowTime) {
        this.figureShowTime = figureShowTime;
    }

    public void setFigureSkipLinks(String figureSkipLinks) {
        this.figureSkipLinks = figureSkipLinks;
    }

    public void setStarTheFigure(String starTheFigure) {
        this.starTheFigure = starTheFigure;
    }
}
