/*
 * Holds a command name and one settings block for a reader, shaped for Gson binding by exact field
 * name. The capitalised names Cmd, Datas and the settings fields must therefore match the JSON
 * keys letter for letter. Unlike the other responses here, it does not extend BaseResponse and has
 * no objectFromData, so callers parse it themselves. The settings block is a flat set of thirty
 * ints: IsRead, eight Ant/AntPower pairs, eight Group values and five timing fields, and any key
 * the JSON leaves out reads as 0.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

public class DisPlayFittingReaderSettingDataResponse {


    private String Cmd;
    /**
     * A single object, not a list as in FittingRoomReaderResponse, so the JSON Datas key must hold
     * an object here; an array would fail to parse.
     */
    private DataBean Datas;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public DataBean getDatas() {
        return Datas;
    }

    public void setDatas(DataBean datas) {
        Datas = datas;
    }

    /**
     * Declared non-static, so each instance is tied to an enclosing
     * DisPlayFittingReaderSettingDataResponse, and code that builds one directly must write
     * outer.new DataBean(). The sibling responses use static nested classes instead.
     */
    public class DataBean extends BaseData {

        /**
         * IsRead and IsValidTime are ints, not booleans, so the JSON must send numbers such as 0
         * or 1; a true or false token would not parse into them.
         */
        private int IsRead;
        /**
         * Each of Ant1 to Ant8 pairs with the AntNPower field of the same number. They are
         * independent ints, and nothing here ties a power value to whether its Ant value is set.
         */
        private int Ant1;
        private int Ant1Power;
        private int Ant2;
        private int Ant2Power;
        private int Ant3;
        private int Ant3Power;
        private int Ant4;
        private int Ant4Power;
        private int Ant5;
        private int Ant5Power;
        private int Ant6;
        private int Ant6Power;
        private int Ant7;
        private int Ant7Power;
        private int Ant8;
        private int Ant8Power;
        /**
         * Group1 to Group8 follow the same numbering as Ant1 to Ant8, with no link between them
         * enforced.
         */
        private int Group1;
        private int Group2;
        private int Group3;
        private int Group4;
        private int Group5;
        private int Group6;
        private int Group7;
        private int Group8;
        /**
         * The five timing fields are plain ints with no unit or range check, and StartReadTime is
         * not checked against StopReadTime.
         */
        private int DeleteCycle;
        private int StartReadTime;
        private int StopReadTime;
        private int IsValidTime;
        /**
         * ValidTime is stored whatever IsValidTime holds; nothing here clears or ignores it when
         * IsValidTime is 0.
         */
        private int ValidTime;

        public int getIsRead() {
            return IsRead;
        }

        public void setIsRead(int IsRead) {
            this.IsRead = IsRead;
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

        public int getAnt5() {
            return Ant5;
        }

        public void setAnt5(int Ant5) {
            this.Ant5 = Ant5;
        }

        public int getAnt6() {
            return Ant6;
        }

        public void setAnt6(int Ant6) {
            this.Ant6 = Ant6;
        }

        public int getAnt7() {
            return Ant7;
        }

        public void setAnt7(int Ant7) {
            this.Ant7 = Ant7;
        }

        public int getAnt8() {
            return Ant8;
        }

        public void setAnt8(int Ant8) {
            this.Ant8 = Ant8;
        }

        /**
         * The accessors list Ant1 to Ant8 first and the power ones after, unlike the field order.
         * This does not affect Gson, which binds fields, not accessors.
         */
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

        public int getAnt5Power() {
            return Ant5Power;
        }

        public void setAnt5Power(int Ant5Power) {
            this.Ant5Power = Ant5Power;
        }

        public int getAnt6Power() {
            return Ant6Power;
        }

        public void setAnt6Power(int Ant6Power) {
            this.Ant6Power = Ant6Power;
        }

        public int getAnt7Power() {
            return Ant7Power;
        }

        public void setAnt7Power(int Ant7Power) {
            this.Ant7Power = Ant7Power;
        }

        public int getAnt8Power() {
            return Ant8Power;
        }

        public void setAnt8Power(int Ant8Power) {
            this.Ant8Power = Ant8Power;
        }

        public int getGroup1() {
            return Group1;
        }

        public void setGroup1(int Group1) {
            this.Group1 = Group1;
        }

        public int getGroup2() {
            return Group2;
        }

        public void setGroup2(int Group2) {
            this.Group2 = Group2;
        }

        public int getGroup3() {
            return Group3;
        }

        public void setGroup3(int Group3) {
            this.Group3 = Group3;
        }

        public int getGroup4() {
            return Group4;
        }

        public void setGroup4(int Group4) {
            this.Group4 = Group4;
        }

        public int getGroup5() {
            return Group5;
        }

        public void setGroup5(int Group5) {
            this.Group5 = Group5;
        }

        public int getGroup6() {
            return Group6;
        }

        public void setGroup6(int Group6) {
            this.Group6 = Group6;
        }

        public int getGroup7() {
            return Group7;
        }

        public void setGroup7(int Group7) {
            this.Group7 = Group7;
        }

        public int getGroup8() {
            return Group8;
        }

        public void setGroup8(int Group8) {
            this.Group8 = Group8;
        }

        public int getDeleteCycle() {
            return DeleteCycle;
        }

        public void setDeleteCycle(int DeleteCycle) {
            this.DeleteCycle = DeleteCycle;
        }

        public int getStartReadTime() {
            return StartReadTime;
        }

        public void setStartReadTime(int StartReadTime) {
            this.StartReadTime = StartReadTime;
        }

        public int getStopReadTime() {
            return StopReadTime;
        }

        public void setStopReadTime(int StopReadTime) {
            this.StopReadTime = StopReadTime;
        }

        public int getIsValidTime() {
            return IsValidTime;
        }

        public void setIsValidTime(int IsValidTime) {
            this.IsValidTime = IsValidTime;
        }

        public int getValidTime() {
            return ValidTime;
        }

        public void setValidTime(int ValidTime) {
            this.ValidTime = ValidTime;
        }
    }

}
