/*
 * Wraps the search history as a list of entries, each holding one content string; the list is
 * stored and returned as the same reference, with no de-duplication.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class SearchRecordBean {

    private List<HistoryBean> history;

    public List<HistoryBean> getHistory() {
        return history;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    public static class HistoryBean {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
