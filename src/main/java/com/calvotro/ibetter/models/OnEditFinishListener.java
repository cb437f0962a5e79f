package com.calvotro.ibetter.models;

/**
 * 监听编辑事项后的完成情况
 */
public interface OnEditFinishListener {
    /**
     * 编辑完成
     */
    void onEditFished();
}
