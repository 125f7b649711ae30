/*
 * Wraps a single list of strings named likes and nothing else.
 */
package com.oblevel.cocoband.mvp.model.bean.todayrank;

import java.util.List;

public class RankLikesBean {
    public List<String> likes;
}
