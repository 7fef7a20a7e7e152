/*
 * Describes a four-level tree: the outer list holds DataDTO nodes, each with ChildDTO children,
 * each with childdto children, each with childDTO leaves. Names, ids and child lists are
 * read-only. The two deepest levels also carry counters and a continue flag that callers can
 * update in place on the shared objects. Only those two deepest levels implement Serializable, so
 * a childdto subtree can be serialized without its ancestors.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class HomeTrainingAssessmentBean {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private List<ChildDTO> child;
        private String name;

        public List<ChildDTO> getChild() {
            return child;
        }

        public String getName() {
            return name;
        }

        /**
         * ChildDTO is the middle level and does not implement Serializable, so unlike the childdto
         * items it lists, it cannot go through Java serialization.
         */
        public static class ChildDTO {

            private String name;
            private List<childdto> child;

            public String getName() {
                return name;
            }

            public List<childdto> getChild() {
                return child;
            }

            /**
             * childdto is a different class from the childDTO nested inside it, and Java tells the
             * two apart only by letter case, so check which one a list holds before changing a
             * type.
             */
            public static class childdto implements Serializable {

                /**
                 * The field named isContinue gives the accessors isContinue() and setContinue().
                 * It starts false, and the counts start at 0, until a caller sets them.
                 */
                private boolean isContinue;
                private String name;
                private int incorrectCount;
                private int correctCount;
                /**
                 * Serializing a childdto also writes this list, which works only if the list's
                 * runtime class is Serializable as well.
                 */
                private List<childDTO> child;
                /**
                 * mFourCount is a settable counter that stays 0 until a caller sets it.
                 */
                private int mFourCount;

                public boolean isContinue() {
                    return isContinue;
                }

                public void setContinue(boolean isContinue) {
                    this.isContinue = isContinue;
                }

                public int getmFourCount() {
                    return mFourCount;
                }

                public void setmFourCount(int mFourCount) {
                    this.mFourCount = mFourCount;
                }

                public String getName() {
                    return name;
                }

                public int getIncorrectCount() {
                    return incorrectCount;
                }

                public void setIncorrectCount(int incorrectCount) {
                    this.incorrectCount = incorrectCount;
                }

                public int getCorrectCount() {
                    return correctCount;
                }

                public void setCorrectCount(int correctCount) {
                    this.correctCount = correctCount;
                }

                public List<childDTO> getChild() {
                    return child;
                }

                /**
                 * childDTO is the leaf level. id and level4 are read-only, while the counters and
                 * the flag can be changed in place, so updates show to every holder of the same
                 * reference.
                 */
                public static class childDTO implements Serializable {

                    /**
                     * mItemCount exists only on the leaf, next to its correct and incorrect
                     * counts, and all three start at 0.
                     */
                    private int mItemCount;
                    private int correctCount;
                    private boolean isContinue;
                    private int incorrectCount;
                    private int id;
                    private String level4;

                    public int getmItemCount() {
                        return mItemCount;
                    }

                    public void setmItemCount(int mItemCount) {
                        this.mItemCount = mItemCount;
                    }

                    public boolean isContinue() {
                        return isContinue;
                    }

                    public void setContinue(boolean isContinue) {
                        this.isContinue = isContinue;
                    }

                    public int getCorrectCount() {
                        return correctCount;
                    }

                    public void setCorrectCount(int correctCount) {
                        this.correctCount = correctCount;
                    }

                    public int getIncorrectCount() {
                        return incorrectCount;
                    }

                    public void setIncorrectCount(int incorrectCount) {
                        this.incorrectCount = incorrectCount;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getLevel4() {
                        return level4;
                    }
                }
            }
        }
    }
}
