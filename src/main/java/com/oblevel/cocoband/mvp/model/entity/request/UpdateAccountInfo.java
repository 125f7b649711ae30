/*
 * Wraps the user's personal data in an outer object whose single field matches the "personalInfo"
 * key of the sent shape. The caller fills a PersonalInfoBean and passes it to setPersonalInfo.
 */
package com.oblevel.cocoband.mvp.model.entity.request;

/**
 * Account update request: the personal data a user sets (sent as {"personalInfo": {...}}).
 */
public class UpdateAccountInfo {
    /**
     * Null until setPersonalInfo runs; the bean is kept by reference, so later changes to it show
     * in this request.
     */
    private PersonalInfoBean personalInfo;

    public PersonalInfoBean getPersonalInfo() {
        return personalInfo;
    }

    public void setPersonalInfo(PersonalInfoBean personalInfo) {
        this.personalInfo = personalInfo;
    }

    /**
     * Each setter stores its value unchecked: gender can be any string, the birthday text is not
     * parsed, and height and weight start at 0.
     */
    public static class PersonalInfoBean {
        private String nickname;
        /** "Male" or "Female". */
        private String gender;
        /** yyyy-MM-dd */
        private String birthday;
        /** cm */
        private int height;
        /** kg */
        private double weight;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }
    }
}
