/*
 * Holds the parsed JSON reply of a login as nested read-only beans: the outer code and payload,
 * then the payload's token and user, and under the user the personal, phone, sport-summary and
 * sport-target groups. Gson fills the fields by reflection from keys of the same names, since no
 * class has setters or constructors, so renaming a field stops its value being read. ServerApi
 * parses the login reply into this class, and UpdateAccountResponse inherits it unchanged, so a
 * change here also changes how profile-update replies are read.
 */
package com.oblevel.cocoband.mvp.model.entity.response;

import java.util.List;

/**
 * Answer to a login: code (0 is success), the token and the account with its profile, phone, sport
 * summary and targets.
 */
public class LogInResponse {
    /**
     * Read from the reply's "code" key and left at 0 when that key is absent, which reads the same
     * as success.
     */
    private int code;
    /**
     * Null when the reply has no "payload" key; every getter of a nested object below likewise
     * returns null for an absent key, while absent numbers read as 0.
     */
    private PayloadBean payload;

    public int getCode() {
        return code;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public static class PayloadBean {
        private String token;
        /**
         * Holds the ids, the profile and the sport data; null when the payload has no "user"
         * object.
         */
        private UserBean user;

        public String getToken() {
            return token;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String uid;
            private String did;
            private PersonalInfoBean personalInfo;
            private PhoneInfoBean phoneInfo;
            private SportSummaryBean sportSummary;
            private SportTargetBean sportTarget;

            public String getUid() {
                return uid;
            }

            public String getDid() {
                return did;
            }

            public PersonalInfoBean getPersonalInfo() {
                return personalInfo;
            }

            public PhoneInfoBean getPhoneInfo() {
                return phoneInfo;
            }

            public SportSummaryBean getSportSummary() {
                return sportSummary;
            }

            public SportTargetBean getSportTarget() {
                return sportTarget;
            }

            public static class PersonalInfoBean {
                private String nickname;
                private String gender;
                private String birthday;
                private String bloodType;
                /**
                 * Parsed into an int, so the reply must give the height as a whole number; weight
                 * below is a double and may carry a fraction.
                 */
                private int height;
                private double weight;
                /**
                 * Read from the same personalInfo key that ServerApi.setUnitSystem writes.
                 */
                private String unitSystem;
                private String country;
                private String province;
                private String city;
                /**
                 * Latitude and longitude are plain doubles; both read 0 when absent from the
                 * location object.
                 */
                private LocationBean location;
                /**
                 * Both pictures are read from objects with "path" and "md5" keys, although
                 * ServerApi uploads them through separate paths.
                 */
                private AvatarBean avatar;
                private AvatarBean background;

                public String getNickname() {
                    return nickname;
                }

                public String getGender() {
                    return gender;
                }

                public String getBirthday() {
                    return birthday;
                }

                public String getBloodType() {
                    return bloodType;
                }

                public int getHeight() {
                    return height;
                }

                public double getWeight() {
                    return weight;
                }

                public String getUnitSystem() {
                    return unitSystem;
                }

                public String getCountry() {
                    return country;
                }

                public String getProvince() {
                    return province;
                }

                public String getCity() {
                    return city;
                }

                public LocationBean getLocation() {
                    return location;
                }

                public AvatarBean getAvatar() {
                    return avatar;
                }

                public AvatarBean getBackground() {
                    return background;
                }

                public static class LocationBean {
                    private double latitude;
                    private double longitude;

                    public double getLatitude() {
                        return latitude;
                    }

                    public double getLongitude() {
                        return longitude;
                    }
                }

                /** An uploaded picture (the avatar, and also the background). */
                public static class AvatarBean {
                    private String path;
                    private String md5;

                    public String getPath() {
                        return path;
                    }

                    public String getMd5() {
                        return md5;
                    }
                }
            }

            public static class PhoneInfoBean {
                private int timezone;
                private String language;
                private String osType;
                private String osVersion;
                private String phoneModel;

                public int getTimezone() {
                    return timezone;
                }

                public String getLanguage() {
                    return language;
                }

                public String getOsType() {
                    return osType;
                }

                public String getOsVersion() {
                    return osVersion;
                }

                public String getPhoneModel() {
                    return phoneModel;
                }
            }

            public static class SportSummaryBean {
                /**
                 * Null, not an empty list, when the reply has no "achievements" array.
                 */
                private List<String> achievements;
                /**
                 * The step totals and the start time are longs, while the exercise-day count below
                 * is an int.
                 */
                private long maxDaySteps;
                private long totalSteps;
                private long startExerciseTime;
                private double totalCalories;
                private double totalDistance;
                private int totalExerciseDays;

                public List<String> getAchievements() {
                    return achievements;
                }

                public long getMaxDaySteps() {
                    return maxDaySteps;
                }

                public long getTotalSteps() {
                    return totalSteps;
                }

                public long getStartExerciseTime() {
                    return startExerciseTime;
                }

                public double getTotalCalories() {
                    return totalCalories;
                }

                public double getTotalDistance() {
                    return totalDistance;
                }

                public int getTotalExerciseDays() {
                    return totalExerciseDays;
                }
            }

            public static class SportTargetBean {
                /**
                 * These three goals match the body ServerApi.updateTarget sends under
                 * "sportTarget", with the same int, int and double types.
                 */
                private int stepTarget;
                private int sleepTarget;
                private double weightTarget;

                public int getStepTarget() {
                    return stepTarget;
                }

                public int getSleepTarget() {
                    return sleepTarget;
                }

                public double getWeightTarget() {
                    return weightTarget;
                }
            }
        }
    }
}
