package com.af.benchaf.test.beans;

/**
 * One setup step shown while the daemon is not active (type 258). stepIcon is a drawable resource
 * id used as the step number's background; the button shows only when showButton is true.
 */
public class NotActivationTestBean extends TestBean {
    private String stepId;
    private int stepIcon;
    private String step;
    private boolean showButton;
    private String buttonText;
    private String stepName;
    private String stepContent;

    public NotActivationTestBean(String stepId, int stepIcon, String step, boolean showButton,
                                 String buttonText, String stepName, String stepContent) {
        super(258);
        this.stepId = stepId;
        this.stepIcon = stepIcon;
        this.step = step;
        this.showButton = showButton;
        this.buttonText = buttonText;
        this.stepName = stepName;
        this.stepContent = stepContent;
    }

    public String getStepId() {
        return stepId;
    }

    public int getStepIcon() {
        return stepIcon;
    }

    public String getStep() {
        return step;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getStepName() {
        return stepName;
    }

    public String getStepContent() {
        return stepContent;
    }
}
