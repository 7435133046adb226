/*
 * Carries a command name and one nested record of twelve int fields: IsRead, IsBuzzer, Ant1 to
 * Ant4, Ant1Power to Ant4Power, StarReadTime and StopReadTime. Each field has a plain getter and
 * setter. Unlike the list-based responses, Datas here is a single object rather than a list.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

public class DisplaySecurityDoorDetailsResponse extends BaseResponse {
    private String Cmd;
    /**
     * A single DataBean that is null until set, so callers must null-check it before reading any
     * of its fields.
     */
    private DataBean Datas;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }

    public DataBean getDatas() {
        return Datas;
    }

    public void setDatas(DataBean Datas) {
        this.Datas = Datas;
    }



    /**
     * A non-static inner class, so creating one with new needs an enclosing response instance, as
     * in response.new DataBean().
     */
    public class DataBean  extends BaseData{


        /**
         * IsRead : 0
         * IsBuzzer : 0
         * Ant1 : 1
         * Ant2 : 2
         * Ant3 : 3
         * Ant4 : 4
         * Ant1Power : 1
         * Ant2Power : 1
         * Ant3Power : 1
         * Ant4Power : 1
         * StarReadTime : 1
         * StopReadTime : 1
         */

        private int IsRead;
        /**
         * IsRead and IsBuzzer are ints, not booleans, so callers compare them against numbers. An
         * absent value reads as 0, which matches the sample above.
         */
        private int IsBuzzer;
        /**
         * These are four numbered fields rather than an array, so adding another needs new fields
         * and accessors. The Power fields follow the same pattern.
         */
        private int Ant1;
        private int Ant2;
        private int Ant3;
        private int Ant4;
        private int Ant1Power;
        private int Ant2Power;
        private int Ant3Power;
        private int Ant4Power;
        private int StarReadTime;
        private int StopReadTime;

        public int getIsRead() {
            return IsRead;
        }

        public void setIsRead(int IsRead) {
            this.IsRead = IsRead;
        }

        public int getIsBuzzer() {
            return IsBuzzer;
        }

        public void setIsBuzzer(int IsBuzzer) {
            this.IsBuzzer = IsBuzzer;
        }

        public int getAnt1() {
            return Ant1;
        }

        public void setAnt1(int Ant1) {
            this.Ant1 = Ant1;
        }

        public int getAnt2() {
            return Ant2;
        }

        public void setAnt2(int Ant2) {
            this.Ant2 = Ant2;
        }

        public int getAnt3() {
            return Ant3;
        }

        public void setAnt3(int Ant3) {
            this.Ant3 = Ant3;
        }

        public int getAnt4() {
            return Ant4;
        }

        public void setAnt4(int Ant4) {
            this.Ant4 = Ant4;
        }

        public int getAnt1Power() {
            return Ant1Power;
        }

        public void setAnt1Power(int Ant1Power) {
            this.Ant1Power = Ant1Power;
        }

        public int getAnt2Power() {
            return Ant2Power;
        }

        public void setAnt2Power(int Ant2Power) {
            this.Ant2Power = Ant2Power;
        }

        public int getAnt3Power() {
            return Ant3Power;
        }

        public void setAnt3Power(int Ant3Power) {
            this.Ant3Power = Ant3Power;
        }

        public int getAnt4Power() {
            return Ant4Power;
        }

        public void setAnt4Power(int Ant4Power) {
            this.Ant4Power = Ant4Power;
        }

        /**
         * This getter is named getStartReadTime while the field and setter use StarReadTime, but
         * all three still refer to the same field.
         */
        public int getStartReadTime() {
            return StarReadTime;
        }

        public void setStarReadTime(int StarReadTime) {
            this.StarReadTime = StarReadTime;
        }

        public int getStopReadTime() {
            return StopReadTime;
        }

        public void setStopReadTime(int StopReadTime) {
            this.StopReadTime = StopReadTime;
        }
    }
}
