package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.mine.MineRelationEntity;

import java.util.List;

/**
 * A list of people (attention kinds, search, praisers, recommended talents); after following or
 * unfollowing, whether the current user now follows the target.
 */
public class MineAttentionApiResponse extends ApiResponse {

    private List<MineRelationEntity> relationList;
    private boolean attention;

    public List<MineRelationEntity> getRelationList() {
        return relationList;
    }

    public boolean isAttention() {
        return attention;
    }
}
