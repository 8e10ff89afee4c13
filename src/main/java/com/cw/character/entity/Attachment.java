package com.cw.character.entity;

/**
 * A notice file. fileSize is in kilobytes and filePath is the uploaded URL.
 */
public class Attachment {
    String fileName;
    float fileSize;
    String filePath;

    public String getFileName() {
        return fileName;
    }

    public float getFileSize() {
        return fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(float fileSize) {
        this.fileSize = fileSize;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
