/*
 * Plain data holder for a user's profile, read from and written to the Firebase Realtime Database
 * through its no-argument constructor, getters and setters. Current fields carry the live data.
 * The deprecated setters accept legacy keys (string follower counts, a different timestamp,
 * user-ID and link key) and copy each value into its current field. Every deprecated setter also
 * raises the alteVersion flag, so a caller can tell that a profile was filled from legacy keys.
 * annuliereAlteVersion then clears that flag and the legacy fields.
 */
package app.model;

import androidx.annotation.NonNull;

import com.google.firebase.database.Exclude;

public class UserProfile {

    /**
     * Current fields; the legacy-named fields further down are separate and only feed these
     * through the deprecated setters.
     */
    private String bio, fullName, profilePhoto, username, website, userID, youtubeLink, instaUsername, tiktokUsername, twitterUsername ;
    private int highscore;
    private long followerCount, followingCount, postCount, timestampJoined, reputation;

    /**
     * Marks a profile that went through at least one deprecated setter; it is false after either
     * constructor and after annuliereAlteVersion.
     */
    @Exclude
    private boolean alteVersion;

    /**
     * Legacy field; setTimestamp writes timestampJoined instead, so this only ever holds 0 or its
     * default.
     */
    @Deprecated
    private long timestamp;
    /**
     * Legacy fields; of these only User_id is ever assigned (in setUser_id), while setFollowers,
     * setFollowing and setYtLink write the current fields.
     */
    @Deprecated
    private String Followers, Following, ytLink, User_id;



    public UserProfile() {
        // Required for Deserialization in FB
    }

    /**
     * Sets only current fields, so the legacy fields stay null or 0 and alteVersion stays false.
     */
    public UserProfile(String userID, String username, String fullName, String profilePhoto, String bio, String youtubeLink,
                       String instaUsername, String tiktokUsername, String twitterUsername, String website, int highscore,
                       long timestampJoined, long followerCount, long followingCount, long postCount, long reputation) {
        this.userID = userID;
        this.username = username;
        this.fullName = fullName;
        this.profilePhoto = profilePhoto;
        this.bio = bio;
        this.youtubeLink = youtubeLink;
        this.instaUsername = instaUsername;
        this.tiktokUsername = tiktokUsername;
        this.twitterUsername = twitterUsername;
        this.website = website;
        this.highscore = highscore;
        this.timestampJoined = timestampJoined;
        this.followerCount = followerCount;
        this.followingCount = followingCount;
        this.postCount = postCount;
        this.reputation = reputation;
    }

    // Builds a profile from the old string-based follower counts
    public UserProfile(String bio, String Followers, String Following, String fullName, String profilePhoto, String username,
                       String website, String userID, String youtubeLink, String instaUsername, String tiktokUsername,
                       String twitterUsername, int reputation, int highscore, long timestampJoined) {
        this.userID = userID;
        this.username = username;
        this.fullName = fullName;
        this.profilePhoto = profilePhoto;
        this.bio = bio;
        this.youtubeLink = youtubeLink;
        this.instaUsername = instaUsername;
        this.tiktokUsername = tiktokUsername;
        this.twitterUsername = twitterUsername;
        this.website = website;
        this.highscore = highscore;
        this.timestampJoined = timestampJoined;
        // Integer.valueOf parses the old string count and widens it to long, e.g. "42" gives 42; a
        // null or non-numeric string throws NumberFormatException and no object is built.
        this.followerCount = Integer.valueOf(Followers);
        this.followingCount = Integer.valueOf(Following);
        // The old string-based data carries no post count, so it starts at 0.
        this.postCount = 0;
        this.reputation = reputation;
    }

    /**
     * Resets the flag and every legacy field, so a profile built from legacy keys carries only
     * current fields afterwards.
     */
    public void annuliereAlteVersion() {
        this.alteVersion = false;
        this.timestamp = 0;
        this.Followers = null;
        this.Following = null;
        this.User_id = null;
        this.ytLink = null;
    }

    /**
     * Excluded so the flag is neither written to nor read from the database.
     */
    @Exclude
    public boolean isAlteVersion() {
        return alteVersion;
    }

    public String getBio() {
        return bio;
    }

    public long getFollowerCount() {
        return followerCount;
    }

    /**
     * Returns null whatever the field holds, so the legacy key is reported as empty.
     */
    @Deprecated
    public String getFollowers() {
        return null;
    }

    @Deprecated
    public String getFollowing() {
        return null;
    }

    public long getFollowingCount() {
        return followingCount;
    }

    public String getFullName() {
        return fullName;
    }

    public int getHighscore() {
        return highscore;
    }

    public String getInstaUsername() {
        return instaUsername;
    }

    public long getPostCount() {
        return postCount;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public long getReputation() {
        return reputation;
    }

    public String getTiktokUsername() {
        return tiktokUsername;
    }

    /**
     * Excluded from the database mapping and always returns 0; the join time is exposed through
     * getTimestampJoined.
     */
    @Deprecated
    @Exclude
    public long getTimestamp() {
        return 0;
    }

    public long getTimestampJoined() {
        return timestampJoined;
    }

    public String getTwitterUsername() {
        return twitterUsername;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * Unlike the other legacy getters this returns the stored value, which setUser_id also copies
     * into userID.
     */
    @Deprecated
    public String getUser_id() {
        return User_id;
    }

    public String getUsername() {
        return username;
    }

    public String getWebsite() {
        return website;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    @Deprecated
    public String getYtLink() {
        return null;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setFollowerCount(long followerCount) {
        this.followerCount = followerCount;
    }

    /**
     * Parses a legacy string count into followerCount, e.g. "7" gives 7; a non-numeric value
     * throws NumberFormatException.
     */
    @Deprecated
    public void setFollowers(String followers) {
        this.alteVersion = true;
        this.followerCount = Integer.valueOf(followers);
    }

    /**
     * Same as setFollowers but for followingCount.
     */
    @Deprecated
    public void setFollowing(String following) {
        this.alteVersion = true;
        this.followingCount = Integer.valueOf(following);
    }

    public void setFollowingCount(long followingCount) {
        this.followingCount = followingCount;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setHighscore(int highscore) {
        this.highscore = highscore;
    }

    public void setInstaUsername(String instaUsername) {
        this.instaUsername = instaUsername;
    }

    public void setPostCount(long postCount) {
        this.postCount = postCount;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public void setReputation(long reputation) {
        this.reputation = reputation;
    }

    public void setTiktokUsername(String tiktokUsername) {
        this.tiktokUsername = tiktokUsername;
    }

    /**
     * The legacy timestamp is taken as the join time and stored in timestampJoined.
     */
    @Deprecated
    public void setTimestamp(long timestampJoined) {
        this.alteVersion = true;
        this.timestampJoined = timestampJoined;
    }

    public void setTimestampJoined(long timestampJoined) {
        this.timestampJoined = timestampJoined;
    }

    public void setTwitterUsername(String twitterUsername) {
        this.twitterUsername = twitterUsername;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Stores the legacy ID and mirrors it into userID so getUserID returns it.
     */
    @Deprecated
    public void setUser_id(String user_id) {
        this.alteVersion = true;
        this.User_id = user_id;
        this.userID = this.User_id;
    }

    public void setUsername(String username) {
        this.username = username.replace("@", "");
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setYoutubeLink(String youtubeLink) {
        this.youtubeLink = youtubeLink;
    }

    /**
     * The legacy link key is stored as youtubeLink.
     */
    @Deprecated
    public void setYtLink(String ytLink) {
        this.alteVersion = true;
        this.youtubeLink = ytLink;
    }

    @NonNull
    @Override
    public String toString(){
        // Joins username, full name and ID with ", "; unset values print as "null".
        return this.username + ", " + this.fullName + ", " + this.userID;
    }
}
