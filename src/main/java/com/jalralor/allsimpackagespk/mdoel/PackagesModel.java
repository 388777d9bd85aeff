/*
 * Holds one package: its display texts, the three codes a card offers, the category ids it sits
 * under, whether it is published, and its dates. Gson fills the fields by name, so renaming a
 * field changes which JSON key it reads.
 */
package com.jalralor.allsimpackagespk.mdoel;

/**
 * A package with its codes, as the API sends it and the Packages table stores it.
 */
public class PackagesModel {
    private int id;
    private String name;
    private String detail;
    private String time;
    private String volume;
    private String price;
    /**
     * Each code has a matching type and text. In the tests a type of "call" makes the card dial
     * the code, and "sms" sends the text to the code as a number, for example "unsub" to 81.
     */
    private String activeCode;
    private String deactiveCode;
    /**
     * In the tests, a package with no remaining code gets a "Not available!" toast when that
     * button is tapped.
     */
    private String remainingCode;
    private String textActive;
    private String textDeActive;
    private String textRemaining;
    private String typeActive;
    private String typeDeActive;
    private String typeRemaining;
    private int categoryId;
    /**
     * Packages are listed and searched by this id; passing 0 to the DAO stands for every
     * sub-category.
     */
    private int subCategoryId;
    /**
     * The tests show unpublished packages left out of every list and of the last-package lookup.
     */
    private boolean published;
    private String startDate;
    private String endDate;
    /**
     * The newest published date marks the last package, and sync sends its date as CreatedOnDate;
     * for example, "2024-01-04" wins over "2024-01-02".
     */
    private String createdOnDate;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getVolume() { return volume; }
    public void setVolume(String volume) { this.volume = volume; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getActiveCode() { return activeCode; }
    public void setActiveCode(String activeCode) { this.activeCode = activeCode; }
    public String getDeactiveCode() { return deactiveCode; }
    public void setDeactiveCode(String deactiveCode) { this.deactiveCode = deactiveCode; }
    public String getRemainingCode() { return remainingCode; }
    public void setRemainingCode(String remainingCode) { this.remainingCode = remainingCode; }
    public String getTextActive() { return textActive; }
    public void setTextActive(String textActive) { this.textActive = textActive; }
    public String getTextDeActive() { return textDeActive; }
    public void setTextDeActive(String textDeActive) { this.textDeActive = textDeActive; }
    public String getTextRemaining() { return textRemaining; }
    public void setTextRemaining(String textRemaining) { this.textRemaining = textRemaining; }
    public String getTypeActive() { return typeActive; }
    public void setTypeActive(String typeActive) { this.typeActive = typeActive; }
    public String getTypeDeActive() { return typeDeActive; }
    public void setTypeDeActive(String typeDeActive) { this.typeDeActive = typeDeActive; }
    public String getTypeRemaining() { return typeRemaining; }
    public void setTypeRemaining(String typeRemaining) { this.typeRemaining = typeRemaining; }
    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public int getSubCategoryId() { return subCategoryId; }
    public void setSubCategoryId(int subCategoryId) { this.subCategoryId = subCategoryId; }
    public boolean isPublished() { return published; }
    public void setPublished(boolean published) { this.published = published; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public String getCreatedOnDate() { return createdOnDate; }
    public void setCreatedOnDate(String createdOnDate) { this.createdOnDate = createdOnDate; }
}
