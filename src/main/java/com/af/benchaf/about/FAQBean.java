package com.af.benchaf.about;

/**
 * One question of the FAQ list and its answer.
 */
public class FAQBean {
    private String question;
    private String answer;

    public FAQBean(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
