package com.jalralor.allsimpackagespk.mdoel;

/**
 * A category or sub-category, as the API sends it and the Category table stores it.
 */
public class CategoryModel {
    private int id;
    private String name;
    /**
     * 0 marks a top-level category.
     */
    private int parentId;
    private boolean published;
    /**
     * The newest date is sent back as CreatedOnDate, so the API returns only newer rows.
     */
    private String createdOnDate;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getParentId() { return parentId; }
    public boolean isPublished() { return published; }
    public String getCreatedOnDate() { return createdOnDate; }
    public void setCreatedOnDate(String createdOnDate) { this.createdOnDate = createdOnDate; }
}
