/*
 * Builds a device-creation request from a list of reader entries. Each entry bundles one
 * ReaderBiz, a list of ReaderAntennaBiz records and connection settings. Every type is a mutable
 * holder: object and string fields start null, ints 0 and booleans false, except Model, which
 * starts with a preset string. Nothing validates or converts values, so ports, baud rate,
 * frequencies and power levels stay strings, and Version is an int on the reader but a String on
 * antennas.
 */
package com.pelsatra.app.data.request;

import java.util.Date;
import java.util.List;

public class StroingCreateDeviceRequest {

    /**
     * Package-private, unlike the private fields elsewhere, so classes in this package can read or
     * replace the list directly.
     */
    List<ReaderWithAntennaDto> ReaderWithAntennaDtos;

    /**
     * Returns the stored list itself, so changes a caller makes to it change this request.
     */
    public List<ReaderWithAntennaDto> getReaderWithAntennaDtos() {
        return ReaderWithAntennaDtos;
    }

    public void setReaderWithAntennaDtos(List<ReaderWithAntennaDto> readerWithAntennaDtos) {
        ReaderWithAntennaDtos = readerWithAntennaDtos;
    }

    /**
     * One reader setup: the reader, its antennas and how it connects.
     */
    public static class ReaderWithAntennaDto {
        /**
         * Null until setReader is called.
         */
        private ReaderBiz Reader;
        /**
         * Holds whatever list is passed in; nothing here checks that each antenna's ReaderId or
         * ReaderCode matches Reader.
         */
        private List<ReaderAntennaBiz> ReaderAntennaList;

        public ReaderBiz getReader() {
            return Reader;
        }

        public void setReader(ReaderBiz reader) {
            Reader = reader;
        }

        public List<ReaderAntennaBiz> getReaderAntennaList() {
            return ReaderAntennaList;
        }

        public void setReaderAntennaList(List<ReaderAntennaBiz> readerAntennaList) {
            ReaderAntennaList = readerAntennaList;
        }

        /**
         * ComPort is declared further down with the other connection settings; where a field is
         * declared does not affect these accessors.
         */
        public String getComPort() {
            return ComPort;
        }

        public void setComPort(String comPort) {
            ComPort = comPort;
        }

        /**
         * These settings are kept as given, with no parsing or check for allowed values.
         */
        private String DeviceType;
        private String Frequency;
        private String PlcIp;
        /**
         * Separate from ReaderBiz.SerialPort; no code here keeps the two in step.
         */
        private String ComPort;
        private String ConnectType;
        private String PlcConnectType;
        /**
         * A string, so a value that is not numeric is accepted without error.
         */
        private String BaudRate;

        public String getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(String deviceType) {
            DeviceType = deviceType;
        }

        public String getFrequency() {
            return Frequency;
        }

        public void setFrequency(String frequency) {
            Frequency = frequency;
        }

        public String getPlcIp() {
            return PlcIp;
        }

        public void setPlcIp(String plcIp) {
            PlcIp = plcIp;
        }

        public String getConnectType() {
            return ConnectType;
        }

        public void setConnectType(String connectType) {
            ConnectType = connectType;
        }

        public String getPlcConnectType() {
            return PlcConnectType;
        }

        public void setPlcConnectType(String plcConnectType) {
            PlcConnectType = plcConnectType;
        }

        public String getBaudRate() {
            return BaudRate;
        }

        public void setBaudRate(String baudRate) {
            BaudRate = baudRate;
        }

        /**
         * Identity, network and read settings for one reader.
         */
        public static class ReaderBiz {
            /**
             * Preset so a reader built without setModel still carries a model string; setModel can
             * replace it, even with null.
             */
            private String Model = "Thinmagic";
            private String Code;
            private String Name;
            private String Ip;
            private String DeviceId;
            private String DeviceCode;
            private String DeviceName;
            private String Id;
            /**
             * An int, unlike the String Version in ReaderAntennaBiz, so an unset reader version
             * reads as 0 and not null.
             */
            private int Version;
            private Date Created;
            private Date Modified;
            /**
             * False by default; nothing in this class links this flag to TxFrequenciesInMhz, so a
             * frequency list can be set while the flag stays false.
             */
            private boolean UseTxFrequenciesInMhz;
            /**
             * A single string, so any list format is left to whoever fills and reads it.
             */
            private String TxFrequenciesInMhz;
            private String SerialPort;
            private String Handle;
            /**
             * Kept as a string next to Ip; no range check is made.
             */
            private String Port;
            private String SearchMode;
            private String ReadMode;

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public int getVersion() {
                return Version;
            }

            public void setVersion(int version) {
                Version = version;
            }

            public Date getCreated() {
                return Created;
            }

            public void setCreated(Date created) {
                Created = created;
            }

            public Date getModified() {
                return Modified;
            }

            public void setModified(Date modified) {
                Modified = modified;
            }

            /**
             * Returns the preset model until setModel is called.
             */
            public String getModel() { return Model; }

            public void setModel(String model) { Model = model; }

            public String getCode() {
                return Code;
            }

            public void setCode(String code) {
                Code = code;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getIp() {
                return Ip;
            }

            public void setIp(String ip) {
                Ip = ip;
            }

            public String getPort() {
                return Port;
            }

            public void setPort(String port) {
                Port = port;
            }

            public String getReadMode() {
                return ReadMode;
            }

            public void setReadMode(String readMode) {
                ReadMode = readMode;
            }

            public String getSearchMode() {
                return SearchMode;
            }

            public void setSearchMode(String searchMode) {
                SearchMode = searchMode;
            }

            /**
             * Boolean accessors use the "is" prefix, so bean-style tools see the property as
             * useTxFrequenciesInMhz.
             */
            public boolean isUseTxFrequenciesInMhz() {
                return UseTxFrequenciesInMhz;
            }

            public void setUseTxFrequenciesInMhz(boolean useTxFrequenciesInMhz) {
                UseTxFrequenciesInMhz = useTxFrequenciesInMhz;
            }

            public String getTxFrequenciesInMhz() {
                return TxFrequenciesInMhz;
            }

            public void setTxFrequenciesInMhz(String txFrequenciesInMhz) {
                TxFrequenciesInMhz = txFrequenciesInMhz;
            }

            public String getSerialPort() {
                return SerialPort;
            }

            public void setSerialPort(String serialPort) {
                SerialPort = serialPort;
            }

            public String getHandle() {
                return Handle;
            }

            public void setHandle(String handle) {
                Handle = handle;
            }

            public String getDeviceId() {
                return DeviceId;
            }

            public void setDeviceId(String deviceId) {
                DeviceId = deviceId;
            }

            public String getDeviceCode() {
                return DeviceCode;
            }

            public void setDeviceCode(String deviceCode) {
                DeviceCode = deviceCode;
            }

            public String getDeviceName() {
                return DeviceName;
            }

            public void setDeviceName(String deviceName) {
                DeviceName = deviceName;
            }
        }

        /**
         * One antenna of a reader, with its power settings for each operation.
         */
        public static class ReaderAntennaBiz {
            private String Id;
            /**
             * A String here but an int in ReaderBiz, so code copying between the two must convert.
             */
            private String Version;
            private Date Created;
            private Date Modified;
            private String DeviceId;
            private String DeviceCode;
            private String DeviceName;
            /**
             * False by default, so an antenna built without setEnable(true) reads as disabled.
             */
            private boolean Enable;
            private String FittingRoomCode;
            private String ReaderCode;
            /**
             * Reader identity is repeated on each antenna, and these copies can differ from the
             * enclosing Reader.
             */
            private String ReaderId;
            private String ReaderName;
            private String ReaderReadModel;
            private String ReaderSearchModel;
            private String ReaderModel;
            /**
             * The power values for each operation are separate strings with no range or unit
             * check.
             */
            private String FindGoodsPower;
            private String CheckPower;
            private String BindPower;
            private String TakeStockPower;
            private String OutboundPower;
            private String InboundPower;
            private String AntennaName;
            /**
             * Defaults to 0, so an index never set cannot be told apart from an explicit 0.
             */
            private int AntennaIndex;
            /**
             * These flags sit beside the dBm strings below, and nothing here decides which one
             * applies when both are set.
             */
            private boolean MaxRxSensitivity;
            private boolean MaxTransmitPower;
            private String RxSensitivityInDbm;
            private String TxPowerInDbm;

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getVersion() {
                return Version;
            }

            public void setVersion(String version) {
                Version = version;
            }

            public Date getCreated() {
                return Created;
            }

            public void setCreated(Date created) {
                Created = created;
            }

            public Date getModified() {
                return Modified;
            }

            public void setModified(Date modified) {
                Modified = modified;
            }

            public String getTxPowerInDbm() {
                return TxPowerInDbm;
            }

            public void setTxPowerInDbm(String txPowerInDbm) {
                TxPowerInDbm = txPowerInDbm;
            }

            public String getRxSensitivityInDbm() {
                return RxSensitivityInDbm;
            }

            public void setRxSensitivityInDbm(String rxSensitivityInDbm) {
                RxSensitivityInDbm = rxSensitivityInDbm;
            }

            /**
             * Returns false unless setMaxTransmitPower(true) was called.
             */
            public boolean isMaxTransmitPower() {
                return MaxTransmitPower;
            }

            public void setMaxTransmitPower(boolean maxTransmitPower) {
                MaxTransmitPower = maxTransmitPower;
            }

            public boolean isMaxRxSensitivity() {
                return MaxRxSensitivity;
            }

            public void setMaxRxSensitivity(boolean maxRxSensitivity) {
                MaxRxSensitivity = maxRxSensitivity;
            }

            /**
             * Read as 0 when never set.
             */
            public int getAntennaIndex() {
                return AntennaIndex;
            }

            public void setAntennaIndex(int antennaIndex) {
                AntennaIndex = antennaIndex;
            }

            public String getAntennaName() {
                return AntennaName;
            }

            public void setAntennaName(String antennaName) {
                AntennaName = antennaName;
            }

            public String getInboundPower() {
                return InboundPower;
            }

            public void setInboundPower(String inboundPower) {
                InboundPower = inboundPower;
            }

            public String getOutboundPower() {
                return OutboundPower;
            }

            public void setOutboundPower(String outboundPower) {
                OutboundPower = outboundPower;
            }

            public String getTakeStockPower() {
                return TakeStockPower;
            }

            public void setTakeStockPower(String takeStockPower) {
                TakeStockPower = takeStockPower;
            }

            public String getBindPower() {
                return BindPower;
            }

            public void setBindPower(String bindPower) {
                BindPower = bindPower;
            }

            public String getCheckPower() {
                return CheckPower;
            }

            public void setCheckPower(String checkPower) {
                CheckPower = checkPower;
            }

            public String getFindGoodsPower() {
                return FindGoodsPower;
            }

            public void setFindGoodsPower(String findGoodsPower) {
                FindGoodsPower = findGoodsPower;
            }

            public String getReaderId() {
                return ReaderId;
            }

            public void setReaderId(String readerId) {
                ReaderId = readerId;
            }

            public String getReaderCode() {
                return ReaderCode;
            }

            public void setReaderCode(String readerCode) {
                ReaderCode = readerCode;
            }

            public String getReaderName() {
                return ReaderName;
            }

            public void setReaderName(String readerName) {
                ReaderName = readerName;
            }

            public String getReaderModel() {
                return ReaderModel;
            }

            public void setReaderModel(String readerModel) {
                ReaderModel = readerModel;
            }

            public String getReaderReadModel() {
                return ReaderReadModel;
            }

            public void setReaderReadModel(String readerReadModel) {
                ReaderReadModel = readerReadModel;
            }

            public String getReaderSearchModel() {
                return ReaderSearchModel;
            }

            public void setReaderSearchModel(String readerSearchModel) {
                ReaderSearchModel = readerSearchModel;
            }

            public String getDeviceId() {
                return DeviceId;
            }

            public void setDeviceId(String deviceId) {
                DeviceId = deviceId;
            }

            public String getDeviceCode() {
                return DeviceCode;
            }

            public void setDeviceCode(String deviceCode) {
                DeviceCode = deviceCode;
            }

            public String getDeviceName() {
                return DeviceName;
            }

            public void setDeviceName(String deviceName) {
                DeviceName = deviceName;
            }

            /**
             * Returns the Enable flag, which is false unless set.
             */
            public boolean isEnable() {
                return Enable;
            }

            public void setEnable(boolean enable) {
                Enable = enable;
            }

            public String getFittingRoomCode() {
                return FittingRoomCode;
            }

            public void setFittingRoomCode(String fittingRoomCode) {
                FittingRoomCode = fittingRoomCode;
            }
        }
    }
}
