package com.tormetor.fresh.event;

/**
 * EventBus event: the user logged in; level 1 is a regular member, 2 a term member.
 */
public class LoginSuccess {
    private String md5SubjectId;
    /**
     * Fixed at construction; receivers read it through getLevel.
     */
    private int level;

    public LoginSuccess(String md5SubjectId, int level) {
        this.md5SubjectId = md5SubjectId;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
