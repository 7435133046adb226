/*
 * Builds a settings message for a security door: a command name plus one block of integer
 * settings. The block covers reading, the buzzer, four Ant values each with its own power value,
 * and a read start and stop time. Unlike the alarm request, Datas here is a single object, not a
 * list. Each int field stays 0 until it is set.
 */
package com.pelsatra.app.data.request;

public class DisplaySecurityDoorDetailsRequest {

    private String Cmd;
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

    public static class DataBean {

        /**
         * IsRead and IsBuzzer are ints, not booleans. No range is enforced, so any int the caller
         * sets is kept.
         */
        private int IsRead;
        private int IsBuzzer;
        /**
         * Each of Ant1 to Ant4 has a matching power field with the same digit, so Ant3 pairs with
         * Ant3Power. All eight fields default to 0.
         */
        private int Ant1;
        private int Ant2;
        private int Ant3;
        private int Ant4;
        private int Ant1Power;
        private int Ant2Power;
        private int Ant3Power;
        private int Ant4Power;
        /**
         * The start field is spelled StarReadTime, the JSON key the door reads; its setter is
         * setStartReadTime.
         */
        private int StarReadTime;
        /**
         * Nothing ties StopReadTime to StarReadTime, so a stop value lower than the start value is
         * stored as given.
         */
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

        public int getStarReadTime() {
            return StarReadTime;
        }

        public void setStartReadTime(int StarReadTime) {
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
