/*
 * Search request with a bind id, an id, a module number and a nested QueryDto of filters; the
 * outer object has getters and setters, while QueryDto can only be filled through its constructors
 * and setters.
 */
package com.cw.character.entity.request;

public class SearchModelCharInst extends SearchModel {
    long bindId;
    long id;
    int module;
    QueryDto queryDto;
    public long getBindId() {
        return bindId;
    }

    public void setBindId(long bindId) {
        this.bindId = bindId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public QueryDto getQueryDto() {
        return queryDto;
    }

    public void setQueryDto(QueryDto queryDto) {
        this.queryDto = queryDto;
    }

    public static class QueryDto{
        long columnId;
        int recommend;
        /**
         * Boxed, unlike the other filters, so it stays null when built with the no-argument
         * constructor and no setter call, whereas columnId and recommend default to 0.
         */
        Integer status;
        String condition;

        public void setStatus(int status) {
            this.status = status;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public void setColumnId(long columnId) {
            this.columnId = columnId;
        }

        public QueryDto(){
        }
        public QueryDto(int status){
            this.status = status;
        }
        /**
         * Example: new QueryDto(1, "abc") gives status 1, condition "abc", columnId 0 and
         * recommend 0.
         */
        public QueryDto(int status, String condition){
            this.status = status;
            this.condition = condition;
        }
    }
}
