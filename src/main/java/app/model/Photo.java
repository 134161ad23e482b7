/*
 * Photo post model that reads both an old and a new field layout and carries itself across
 * Parcels. Old-format data arrives through the deprecated constructor or setters. These copy
 * values into the new fields (photoID, timestamp, userID, imagePath, likeCount, commentCount) and
 * set the alteVersion flag. annuliereAlteVersion then clears the old fields and the flag. All
 * deprecated getters except getPhoto_id return null whatever the field holds. The Parcel
 * constructor and writeToParcel keep every field, old and new, in one shared order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.Exclude;

import java.util.HashMap;

public class Photo extends BaseModel implements Parcelable {

    private String caption;
    /**
     * Public deprecated fields hold old-format values only until annuliereAlteVersion nulls them.
     */
    @Deprecated
    public String tags;
    @Deprecated
    public Object date_Created;
    @Deprecated
    public String user_id;

    private long negativetimestamp;

    @Deprecated
    public String userid_negativetimestamp;

    @Deprecated
    public String image_Path;
    @Deprecated
    public String photo_id;

    @Deprecated
    public HashMap<String, Object> likes;
    @Deprecated
    public HashMap<String, Object> comments;


    private String photoID;
    private Object timestamp; // Timestamp
    private String location; // Ort
    private String userID; // id des Nutzers
    private String imagePath; // Bildname
    private long likeCount; // Anzahl der Likes
    private long commentCount; // Anzahl der Kommentare
    private long shareCount; // Anzahl der Teilungen

    /**
     * wasEdited is false after both the empty and the old-format constructors until a setter
     * changes it.
     */
    private boolean wasEdited;

    /**
     * Marks an object built from old-format data. It is set by the old-format constructor and
     * every deprecated setter, and cleared only by annuliereAlteVersion.
     */
    @Exclude // do not write in DB
    private boolean alteVersion;

    public Photo() { }
    /**
     * Builds a Photo from old-format values. likes and comments must be non-null, since only their
     * sizes are kept as likeCount and commentCount. date_created must be a boxed long for the
     * cast. For example, a likes map with 3 entries gives likeCount 3. location starts empty and
     * shareCount at 0.
     */
    public Photo(String caption, Object date_created, String image_path, String photoid, String user_id, String tags, long negativetimestamp, String userid_negativetimestamp, HashMap<String, Object> likes, HashMap<String, Object> comments) {
        this.photoID = photoid;
        this.caption = caption;
        this.location = "";
        this.negativetimestamp = negativetimestamp;
        this.userID = user_id;
        this.imagePath = image_path;
        this.timestamp = (long)date_created;
        this.likeCount = likes.size();
        this.shareCount = 0;
        this.commentCount = comments.size();
        this.wasEdited = false;

        this.alteVersion = true; // alte Version, wird beim Laden umgeschrieben

        // The old fields end up null here as well, so only the new fields and alteVersion carry
        // the data.
        this.comments = null;
        this.likes = null;
        this.date_Created = null;
        this.image_Path = null;
        this.photo_id = null;
        this.tags = null;
        this.userid_negativetimestamp = null;
    }


    /**
     * Builds a Photo from new-format values, leaving every deprecated field null and alteVersion
     * false.
     */
    public Photo(String photoid, String caption, String location, String user_id, String image_path, Object timestamp, long likeCount, long commentCount, long shareCount, boolean wasEdited, long negativetimestamp) {
        this.photoID = photoid;
        this.caption = caption;
        this.location = location;
        this.negativetimestamp = negativetimestamp;
        this.userID = user_id;
        this.imagePath = image_path;
        this.timestamp = timestamp;
        this.likeCount = likeCount;
        this.shareCount = shareCount;
        this.commentCount = commentCount;
        this.wasEdited = wasEdited;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    @SuppressWarnings("unchecked")
    protected Photo(Parcel in) {
        // readValue needs the class loader to rebuild boxed values and HashMaps. The unchecked
        // casts expect likes and comments to have been written as HashMap<String, Object>.
        caption = in.readString();
        tags = in.readString();
        date_Created = in.readValue(Photo.class.getClassLoader());
        user_id = in.readString();
        negativetimestamp = in.readLong();
        userid_negativetimestamp = in.readString();
        image_Path = in.readString();
        photo_id = in.readString();
        likes = (HashMap<String, Object>) in.readValue(Photo.class.getClassLoader());
        comments = (HashMap<String, Object>) in.readValue(Photo.class.getClassLoader());
        photoID = in.readString();
        timestamp = in.readValue(Photo.class.getClassLoader());
        location = in.readString();
        userID = in.readString();
        imagePath = in.readString();
        likeCount = in.readLong();
        commentCount = in.readLong();
        shareCount = in.readLong();
        // Each boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        wasEdited = in.readByte() != 0;
        alteVersion = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field the Parcelable mechanism looks up to rebuild Photo objects and
     * arrays.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added or reordered here must change the Parcel constructor in the same place;
        // otherwise later reads shift onto the wrong values.
        dest.writeString(caption);
        dest.writeString(tags);
        dest.writeValue(date_Created);
        dest.writeString(user_id);
        dest.writeLong(negativetimestamp);
        dest.writeString(userid_negativetimestamp);
        dest.writeString(image_Path);
        dest.writeString(photo_id);
        dest.writeValue(likes);
        dest.writeValue(comments);
        dest.writeString(photoID);
        dest.writeValue(timestamp);
        dest.writeString(location);
        dest.writeString(userID);
        dest.writeString(imagePath);
        dest.writeLong(likeCount);
        dest.writeLong(commentCount);
        dest.writeLong(shareCount);
        dest.writeByte((byte) (wasEdited ? 1 : 0));
        dest.writeByte((byte) (alteVersion ? 1 : 0));
    }

    /**
     * set all deprecated variables to become null / unused in FIREBASE
     * */
    public void annuliereAlteVersion() {
        // Nulls the old fields while the new ones keep their copied values, so the object holds no
        // old-format data afterwards.
        this.alteVersion = false;

        this.comments = null;
        this.likes = null;
        this.date_Created = null;
        this.image_Path = null;
        this.photo_id = null;
        this.tags = null;
        this.userid_negativetimestamp = null;
    }



    public String getCaption() {
        return caption;
    }
    @Deprecated
    public HashMap<String, Object> getComments() { return null; }
    @Deprecated
    public Object getDate_Created() {
        return null;
    }
    @Deprecated
    public String getImage_Path() {
        return null;
    }
    public String getLocation() {
        return location;
    }
    @Deprecated
    public HashMap<String, Object> getLikes() { return null; }
    public long getNegativetimestamp() {
        return negativetimestamp;
    }
    /**
     * Unlike the other deprecated getters, this one returns the field, which PhotoFilterCallback
     * checks to detect old photos.
     */
    @Deprecated
    public String getPhoto_id() {
        return photo_id;
    }
    @Deprecated
    public String getTags() {
        return null;
    }
    @Deprecated
    public String getUser_id() { return null; }
    @Deprecated
    public String getUserid_negativetimestamp() { return null; }

    public String getPhotoID() {
        return photoID;
    }
    public Object getTimestamp() {
        return timestamp;
    }
    public String getUserID() {
        return userID;
    }
    public String getImagePath() {
        return imagePath;
    }
    public long getLikeCount() {
        return likeCount;
    }
    public long getCommentCount() {
        return commentCount;
    }
    public long getShareCount() {
        return shareCount;
    }
    public boolean isWasEdited() {
        return wasEdited;
    }

    @Exclude
    public boolean isAlteVersion() {
        return alteVersion;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
    @Deprecated
    public void setComments(HashMap<String, Object> comments) {
        // comments must be non-null; only its size is kept.
        this.commentCount = comments.size();
        this.alteVersion = true;
    }
    /**
     * Old date_Created values go straight into timestamp with no cast, unlike in the old-format
     * constructor.
     */
    @Deprecated
    public void setDate_Created(Object date_created) {
        this.timestamp = date_created;
        this.alteVersion = true;
    }
    @Deprecated
    public void setImage_Path(String image_path) {
        this.imagePath = image_path;
        this.alteVersion = true;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    @Deprecated
    public void setLikes(HashMap<String, Object> likes) {
        this.likeCount = likes.size();
        this.alteVersion = true;
    }
    public void setNegativetimestamp(long negativetimestamp) {
        this.negativetimestamp = negativetimestamp;
    }
    @Deprecated
    public void setPhoto_id(String photo_id) {
        // Sets both photoID and photo_id, so an old photo has a photoID before migration and
        // photo_id stays non-null for getPhoto_id.
        this.alteVersion = true;
        this.photoID = photo_id;
        this.photo_id = photo_id;
    }
    @Deprecated
    public void setTags(String tags) {
        // Old tags and userid_negativetimestamp values are dropped; these two setters only set the
        // flag.
        this.alteVersion = true;
    }
    @Deprecated
    public void setUser_id(String user_id) {
        this.userID = user_id;
        this.alteVersion = true;
    }
    @Deprecated
    public void setUserid_negativetimestamp(String userid_negativetimestamp) {
        this.alteVersion = true;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }
    public void setPhotoID(String photoID) {
        this.photoID = photoID;
    }
    public void setTimestamp(Object timestamp) {
        this.timestamp = timestamp;
    }
    public void setUserID(String userID) { this.userID = userID; }
    public void setCommentCount(long commentCount) { this.commentCount = commentCount; }
    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }
    public void setWasEdited(boolean wasEdited) {
        this.wasEdited = wasEdited;
    }
}
