/*
 * Holds one image or subtitle element of a project, with its time span, edit matrix text and
 * styling, as a serializable bean that matches the IMAGE_DATA columns. Items are ordered by index
 * through compareTo, so a sorted list follows their sequence numbers. The copy constructor
 * duplicates an item under the same parent but without its id.
 */
package app.data.entity;

import java.io.Serializable;

/**
 * 图片数据
 */

public class ImageData implements Serializable, Comparable<ImageData> {
    /**
     * Fixed so that serialized items stay readable across builds of this class.
     */
    private static final long serialVersionUID = 7469021523456972354L;

    /**
     * Codes held in type and written to the INTEGER TYPE column.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_SUBTITLE = 2;

    private Long id;
    private long startTime;   //图片开始时间
    private long endTime;     //图片结束时间
    private String matrix;    //图片编辑Matrix信息
    private int type;         //类型
    private String text;      //文字内容
    private String typeFace;  //字型
    private String imagePath; //图片路径
    private int textColor;    //字体颜色

    private Long parentId;    //父项编号
    private int index;        //序号
    private String parentPath;//媒资文件存放父路径

    /**
     * Takes the fields in IMAGE_DATA column order, id first and parentPath last.
     */
    public ImageData(Long id, long startTime, long endTime, String matrix, int type,
                     String text, String typeFace, String imagePath, int textColor,
                     Long parentId, int index, String parentPath) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.matrix = matrix;
        this.type = type;
        this.text = text;
        this.typeFace = typeFace;
        this.imagePath = imagePath;
        this.textColor = textColor;
        this.parentId = parentId;
        this.index = index;
        this.parentPath = parentPath;
    }

    public long getEndTime() {
        return endTime;
    }

    public Long getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getIndex() {
        return index;
    }

    public String getMatrix() {
        return matrix;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getParentPath() {
        return parentPath;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getType() {
        return type;
    }

    public String getTypeFace() {
        return typeFace;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMatrix(String matrix) {
        this.matrix = matrix;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeFace(String typeFace) {
        this.typeFace = typeFace;
    }

    @Override
    public String toString() {
        return "ImageData{" +
                "id=" + id +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", matrix='" + matrix + '\'' +
                ", type=" + type +
                ", text='" + text + '\'' +
                ", typeFace='" + typeFace + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", textColor=" + textColor +
                ", parentId=" + parentId +
                ", index=" + index +
                ", parentPath='" + parentPath + '\'' +
                '}';
    }

    /**
     * Orders items by ascending index. Integer.compare avoids the overflow that a subtraction
     * could hit. For example, indexes 2 and 5 give a negative result, so 2 sorts first. Equal
     * indexes compare as 0, and a null argument throws NullPointerException.
     */
    @Override
    public int compareTo(ImageData imageData) {
        return Integer.compare(this.index, imageData.getIndex());
    }

    /**
     * Leaves all fields at their Java defaults: id and parentId are null, and the times and index
     * are 0.
     */
    public ImageData() {

    }

    /**
     * Copies every field except id, which stays null. parentId is copied, so the copy belongs to
     * the same parent but has no row id of its own yet.
     */
    public ImageData(ImageData imageData) {
        this.startTime = imageData.startTime;
        this.endTime = imageData.endTime;
        this.matrix = imageData.matrix;
        this.type = imageData.type;
        this.text = imageData.text;
        this.typeFace = imageData.typeFace;
        this.imagePath = imageData.imagePath;
        this.textColor = imageData.textColor;
        this.parentId = imageData.parentId;
        this.index = imageData.index;
        this.parentPath = imageData.parentPath;
    }
}
