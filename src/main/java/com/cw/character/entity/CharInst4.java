package com.cw.character.entity;

/**
 * 文件列表项信息
 */
public class CharInst4 {

//文件id
//模块
//模块绑定id
//文件名(带后缀)
//封面
//浏览量
//文件大小
//文件地址url

    long id;
    /**
     * Id of the record in the given module that this file is bound to.
     */
    long bindId;
    int module;
    String fileName;
    String picture;
    int viewCount;
    /**
     * Size is held as text, not as a number.
     */
    String fileSize;
    String fileUrl;

}
