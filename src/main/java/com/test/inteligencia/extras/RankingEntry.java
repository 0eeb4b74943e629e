/*
 * Plain holder for one leaderboard row: the player's nick, the score already formatted as display
 * text, and a drawable resource id for the avatar, where 0 means none was found.
 */
package com.test.inteligencia.extras;

public class RankingEntry {
    private String nick;
    private String score;
    int avatarResId;

    public int getAvatarResId () {
        return avatarResId;
    }

    public String getScore () {
        return score;
    }

    public String getNick () {
        return nick;
    }

    public void setAvatarResId (int avatarResId) {
        this.avatarResId = avatarResId;
    }

    public void setScore (String score) {
        this.score = score;
    }

    public void setNick (String nick) {
        this.nick = nick;
    }

}
