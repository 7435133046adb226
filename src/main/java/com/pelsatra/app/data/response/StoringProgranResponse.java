/*
 * Parses a list of DataBean entries, each pairing an operaType string with a sorting machine
 * setting made of an address, a port and four position lists. The setting's fields are filled from
 * capitalised JSON keys such as Ip and FirstPositionStage, because default Gson uses field names
 * exactly as written. The status flag is not part of the sample shape: it starts false through the
 * explicit constructor and changes only through a status key or setStatus.
 */
package com.pelsatra.app.data.response;

import com.google.gson.Gson;

import java.util.List;

public class StoringProgranResponse extends BaseResponse {

    /**
     * Null when the key data is missing, and not an empty list.
     */
    private List<DataBean> data;

    public static StoringProgranResponse objectFromData(String str) {

        return new Gson().fromJson(str, StoringProgranResponse.class);
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {


        private String operaType;
        private SortingMachineSettingBean sortingMachineSetting;

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public String getOperaType() {
            return operaType;
        }

        public void setOperaType(String operaType) {
            this.operaType = operaType;
        }

        public SortingMachineSettingBean getSortingMachineSetting() {
            return sortingMachineSetting;
        }

        public void setSortingMachineSetting(SortingMachineSettingBean sortingMachineSetting) {
            this.sortingMachineSetting = sortingMachineSetting;
        }

        /**
         * Field names begin with capitals to match the JSON keys, so renaming one to camel case
         * would leave it null after parsing.
         */
        public static class SortingMachineSettingBean {
            /**
             * Ip : 192.168.1.110
             * Port : 30005
             * FirstPositionStage : ["-15","9","-17","-17"]
             * SecondPositionStage : ["1","2","3","4","5","6","10","11","12","13"]
             * ExceptionPositionList : ["7","8"]
             * DisablePositionList : []
             */

            private String Ip;
            /**
             * Kept as text; Gson accepts a JSON number here and stores its digits as a String, so
             * callers must convert it before using it as a port.
             */
            private String Port;
            /**
             * Position entries stay strings; nothing here parses them or checks that a position
             * appears in only one of the four lists.
             */
            private List<String> FirstPositionStage;
            private List<String> SecondPositionStage;
            private List<String> ExceptionPositionList;
            /**
             * An empty JSON array gives an empty list, while a missing key gives null.
             */
            private List<String> DisablePositionList;
            /**
             * Read from a status key if one is present, and otherwise left false.
             */
            private boolean status=false;

            public boolean isStatus() {
                return status;
            }

            public void setStatus(boolean status) {
                this.status = status;
            }


            public static SortingMachineSettingBean objectFromData(String str) {

                return new Gson().fromJson(str, SortingMachineSettingBean.class);
            }

            public String getIp() {
                return Ip;
            }

            /**
             * The lowercase parameter names differ from the capitalised fields, which is why these
             * setters assign without this.
             */
            public void setIp(String ip) {
                Ip = ip;
            }

            public String getPort() {
                return Port;
            }

            public void setPort(String port) {
                Port = port;
            }

            public List<String> getFirstPositionStage() {
                return FirstPositionStage;
            }

            public void setFirstPositionStage(List<String> firstPositionStage) {
                FirstPositionStage = firstPositionStage;
            }

            public List<String> getSecondPositionStage() {
                return SecondPositionStage;
            }

            public void setSecondPositionStage(List<String> secondPositionStage) {
                SecondPositionStage = secondPositionStage;
            }

            public List<String> getExceptionPositionList() {
                return ExceptionPositionList;
            }

            public void setExceptionPositionList(List<String> exceptionPositionList) {
                ExceptionPositionList = exceptionPositionList;
            }

            public List<String> getDisablePositionList() {
                return DisablePositionList;
            }

            public void setDisablePositionList(List<String> disablePositionList) {
                DisablePositionList = disablePositionList;
            }

            /**
             * Gson calls this no-argument constructor, so field initializers such as status=false
             * run before the JSON values are assigned.
             */
            public SortingMachineSettingBean() {


            }
        }
    }
}
