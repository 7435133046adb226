/*
 * Talks to ISO 15693 tags through a USB reader by building command frames and sending them over
 * the shared channel. Each frame starts with an opcode byte and a tag-type byte. For types 0, 1,
 * 4, 5 and 8, the arguments follow directly; for other types an 8-byte UID is placed first. A
 * reply counts as successful only when its status bytes at index 1 and 2 are zero, and its data
 * starts at index 3. The public methods always use type 0, 4 or 8 with a null UID, so no UID bytes
 * are sent. The AFI and DSFID writes read the system information back to confirm that the new
 * value stuck.
 */
package com.rscja.team.qcom.r1.card;

import com.rscja.deviceapi.entity.HF15693RequestEntity;
import com.rscja.deviceapi.interfaces.IHF15693;
import com.rscja.team.qcom.usb.UsbChannel;
import com.rscja.team.qcom.utility.LogUtility_qcom;
import com.rscja.utility.StringUtility;

import java.util.Arrays;

public class Hf15693Reader extends AbstractRfidReader implements IHF15693 {

    private static final String TAG = "HF15693";
    /**
     * Holds the single channel used for every exchange; this class keeps no other state between
     * calls.
     */
    private UsbChannel transport;

    public Hf15693Reader(UsbChannel channel){
        this.transport = channel;
    }
    /**
     * Writes the DSFID and verifies it against the system information.
     * @param tagType  tagType
     * @return true if the written DSFID is read back
     */
    private boolean writeDsfidVerified(int tagType, byte[] uid, int uidLenValid, int dsfidOld){
        // Counts the frame length built so far; it ends as 3 for UID-less types (opcode, type,
        // DSFID) or 11 when 8 UID bytes are included.
        int uidLen = 0;
        byte[] rdata = new byte[256];

        // Type numbers above 10 are rejected without sending anything; negative numbers are not
        // filtered here.
        if(tagType>10){
            return false;
        }

        rdata[0] = (byte)0xA9;
        rdata[1] = (byte)tagType;
        // these tag types are addressed without a UID
        if( tagType==0 || tagType==1 || tagType==4 || tagType==5 || tagType==8 ) {
            uidLen = 3;
            rdata[2] = (byte)dsfidOld;
        } else if (uidLenValid != 8) {
            return false;
        } else {
            // 使用标签特定的 UID
            for (int i = 0; i < uidLenValid; i++) {
                rdata[2 + i] = uid[i];
            }
            uidLen = uidLenValid + 3;
            rdata[uidLen - 1] = (byte)dsfidOld;
        }

        // Trims the 256-byte scratch buffer to the bytes actually filled, so for type 0 the frame
        // sent is {0xA9, 0x00, dsfid}.
        byte[] au8 = Arrays.copyOf(rdata, uidLen);

        byte[] ret = transport.transceive(au8);
        if(ret == null){
            return false;
        }

        if(ret[1]!=0 || ret[2]!=0 ){
            return false;
        }

        // Reads the system information with the same type and UID and compares byte 9 of it, which
        // request15693 also reads as the DSFID. Callers pass a byte, so both sides are
        // sign-extended alike.
        ret = getSystemInfo(tagType,uid);
        if( ret==null||ret[9] != dsfidOld ){
            return false;
        }
        return true;
    }

    public byte[] getSystemInfo(int tagType, byte[] uid){

        int uidLen = 0;
        // Only up to the first 10 bytes of this buffer are ever used, since the frame is at most
        // opcode, type and an 8-byte UID.
        byte[] rdata = new byte[512];

        if(tagType>10){
            return null;
        }

        rdata[0] = (byte)0XAB;
        rdata[1] = (byte)tagType;
        // UID-less types send just {0xAB, type}; the uid argument is never read on this path,
        // which is why callers can pass null.
        if( tagType==0 || tagType==1 || tagType==4 || tagType==5 || tagType==8 )	{
            uidLen = 2;
        }
        else	{
            if (uid.length != 8) {
                return null;
            } else {
                // 使用标签特定的 UID
                for (int i = 0; i < uid.length; i++) {
                    rdata[2 + i] = uid[i];
                }
                uidLen = uid.length + 2;
            }
        }

        byte[] au8Tmp = Arrays.copyOf(rdata, uidLen);

        byte[] retData = transport.transceive(au8Tmp);
        if(retData==null || retData[1]!=0 || retData[2]!=0){
            LogUtility_qcom.myLogDebug(TAG,"GetSystemInfo fail!");
            return null;
        }
        // Strips three header bytes (leading byte and two status bytes), so callers index the
        // system information from 0; request15693 takes index 9 as DSFID and index 10 as AFI.
        byte[] ret = Arrays.copyOfRange(retData, 3, retData.length);
        return ret;
    }

    /**
     * Lock Application Family Identifier(AFI)
     * @return <font color="#ff0000">true</font>/[success;], <font color="#ff0000">false</font>/Failure
     */
    @Override
    public boolean lockAFI(){
        // Uses type 0, so the frame is just {0xA8, 0x00} with no UID.
        return sendLockAfi(0, null, 0);
    }

    /**
     * Lock Data Storage Format Identifier(DSFID)
     * @return <font color="#ff0000">true</font>/[success;], <font color="#ff0000">false</font>/Failure
     */
    @Override
    public boolean lockDsfid() {
        return sendLockDsfid(0, null, 0);
    }

    /**
     * Read memory block content.
     * @param entity tag entity
     * @param addr The starting address
     * @return byte[] null/no response , byte[]/Memory content
     */
    @Override
    public byte[] read(HF15693RequestEntity entity, int addr){
        // The UID is read from the entity, but type 0 is UID-less, so readBlocks never copies it
        // into the frame.
        byte[] uid = entity.getUid();
        // EM4033 tags are never read; null is returned without any exchange.
        if (entity.getType() == HF15693RequestEntity.TagType.EM4033){
            return null;
        }else if (entity.getType() == HF15693RequestEntity.TagType.STLRIS64K){
            int blockCount = 1; // 每次读取1个块
            // With type 0 this sends {0xA2, 0x00, addr, 0x01}; for example, addr 5 becomes {0xA2,
            // 0x00, 0x05, 0x01}, and only the low 8 bits of addr are sent.
            return readBlocks(0, uid, uid.length, addr, blockCount);
        } else {
            int blockCount = 1; // 每次读取1个块
            return readBlocks(0, uid, uid.length, addr, blockCount);
        }
    }

    /**
     * 读取一张标签并获取标签实体信息。
     * 该方法通过发送命令到标签来读取标签数据，并根据响应构建一个HF15693RequestEntity对象。
     * 实体信息包括标签类型、UID、DSFID和AFI等。
     *
     * @return HF15693RequestEntity 标签实体对象，如果读取失败则返回null。
     */
    @Override
    public HF15693RequestEntity request15693() {
        //生成盘点命令码

        /* the command code */
        byte[] cmd = new byte[4];
        cmd[0] = (byte)0xA0;
        cmd[1] = 0x01;
        cmd[2] = 0x00;

        // Only the first three command bytes are sent; the fourth array slot is never transmitted.
        byte[] rdata = Arrays.copyOf(cmd, 3);

        byte[] ret = transport.transceive(rdata);

        if(ret == null || ret[1]!=0){
            LogUtility_qcom.myLogDebug(TAG,"HF15693Inventory fail!");
            return null;
        }

        // After the two leading reply bytes are dropped, the UID is taken from positions 2 to 9 of
        // the remainder, which are bytes 4 to 11 of the raw reply.
        ret = Arrays.copyOfRange(ret,2, ret.length);

        byte[] uid = new byte[8];
        for (int i = 0; i < 8; i++) {
            uid[i] = ret[i+2];
        }

        HF15693RequestEntity.Builder builder = new HF15693RequestEntity.Builder();
        HF15693RequestEntity.TagType type = HF15693RequestEntity.TagType.UNKNOWN;
        // The tag type comes from byte 8 of the stripped reply; any value outside the four listed
        // leaves the type as UNKNOWN.
        if (ret.length > 8){
            switch (ret[8]) {
                case 0x16:
                    type = HF15693RequestEntity.TagType.EM4033;
                    break;
                case 0x04:
                    type = HF15693RequestEntity.TagType.ICODE2;
                    break;
                case 0x02:
                    type = HF15693RequestEntity.TagType.STLRIS64K;
                    break;
                case 0x07:
                    type = HF15693RequestEntity.TagType.TI2048;
                    break;
                default:
                    break;

            }
        }
        builder.setTagType(type);
        /* set uid */
        builder.setUid(uid);

        // EM4033 entities are returned with only type and UID, skipping the system-information
        // exchange.
        if (type == HF15693RequestEntity.TagType.EM4033){
            return builder.build();
        }

        byte[] sysInfo = null;
        if (type == HF15693RequestEntity.TagType.STLRIS64K){
            // STLRIS64K uses tag type 8 and all other types use type 0; both are UID-less, so a
            // null UID is accepted.
            sysInfo = getSystemInfo(8, null);
        } else {
            sysInfo = getSystemInfo(0, null);
        }

        // AFI and DSFID are set only when the system information has at least 11 bytes; otherwise
        // the entity is built without them.
        if (sysInfo != null && sysInfo.length > 10 ){
            builder.setAfi(sysInfo[10]);
            builder.setDsfid(sysInfo[9]);
        }


        return builder.build();
    }

    /**
     * Write a memory block
     *
     * @param entity    tag entity
     * @param addr    The starting address
     * @param data   Data to write into buffer.
     * @return true Write success, otherwise failed
     */
    @Override
    public boolean write(HF15693RequestEntity entity, int addr, byte[] data) {
        byte[] uid = entity.getUid();
        int ret;
        if(entity.getType() == HF15693RequestEntity.TagType.ICODE2) {
            // The length is cast to a byte, so data longer than 127 bytes is passed as a negative
            // bufferLen.
            ret = writeBlocks(0, uid, 0, addr, 1, data, (byte) data.length);
        } else if(entity.getType() == HF15693RequestEntity.TagType.TI2048){
            // TI2048 uses type 4 and every other type uses type 0. All of these are UID-less, so
            // uidLenValid 0 never reaches the UID check.
            ret = writeBlocks(4, uid, 0, addr, 1, data, (byte) data.length);
        }else if (entity.getType() == HF15693RequestEntity.TagType.STLRIS64K){
            ret = writeBlocks(0, uid, 0, addr, 1, data, (byte) data.length);
        }else {
            ret = writeBlocks(0, uid, 0, addr, 1, data, (byte) data.length);
        }

        //返回
        return (ret == 0);
    }

    /**
     *  writing Application Family Identifier (AFI)
     * @param entity    tag entity
     * @param oldAfi    AFI value to write
     * @return Result
     */
    @Override
    public boolean writeAFI(HF15693RequestEntity entity, byte oldAfi){
        boolean result;
        if(entity.getType() == HF15693RequestEntity.TagType.ICODE2) {
            // Passes a null UID, which works only because types 0 and 4 are UID-less in both the
            // write frame and the read-back.
            result = writeAfiVerified(0, null, 0, oldAfi);
        }else if(entity.getType() == HF15693RequestEntity.TagType.TI2048) {
            result = writeAfiVerified(4, null, 0, oldAfi);
        } else if (entity.getType() == HF15693RequestEntity.TagType.STLRIS64K){
            result = writeAfiVerified(0, null, 0, oldAfi);
        } else {
            result = writeAfiVerified(0, null, 0, oldAfi);
        }
        return result;
    }

    /**
     * Writing Data Storage Format Identifier (DSFID)
     * @param entity    tag entity
     * @param oldDsfid   DSFID value to write
     * @return Result
     */
    @Override
    public boolean writeDsfid(HF15693RequestEntity entity, byte oldDsfid){
        boolean result;
        if(entity.getType() == HF15693RequestEntity.TagType.ICODE2) {
            // As with writeAFI, only TI2048 switches to type 4. The result is true only when the
            // read-back DSFID equals the value written.
            result = writeDsfidVerified(0, null, 0, oldDsfid);
        }else if(entity.getType() == HF15693RequestEntity.TagType.TI2048) {
            result = writeDsfidVerified(4, null, 0, oldDsfid);
        } else if (entity.getType() == HF15693RequestEntity.TagType.STLRIS64K){
            result = writeDsfidVerified(0, null, 0, oldDsfid);
        } else {
            result = writeDsfidVerified(0, null, 0, oldDsfid);
        }
        return result;
    }

    private boolean writeAfiVerified(int tagType, byte[] uid, int uidLenValid, int mAfiOld)
    {
        int uidLen = 0;
        byte[] rdata = new byte[256];

        if(tagType>10){
            return false;
        }

        rdata[0] = (byte)0xA7;
        rdata[1] = (byte)tagType;
        if( tagType==0 || tagType==1 || tagType==4 || tagType==5 || tagType==8 )
        {
            uidLen = 3;
            // The new AFI sits right after the type byte for UID-less types, giving the 3-byte
            // frame {0xA7, type, afi}.
            rdata[2] = (byte)mAfiOld;
        }
        else
        {
            if (uidLenValid != 8) {
                return false;
            } else {
                for (int i = 0; i < uidLenValid; i++) {
                    rdata[2 + i] = uid[i];
                }
                uidLen = uidLenValid + 3;
                rdata[uidLen - 1] = (byte)mAfiOld;
            }
        }
        byte[] au8 = Arrays.copyOf(rdata,uidLen);

        byte[] ret = transport.transceive(au8);
        if(ret == null){
            return false;
        }

        // Only status byte 1 is checked here, unlike the DSFID write, which also requires byte 2
        // to be zero.
        if(ret[1]!=0 ){
            return false;
        }

        LogUtility_qcom.myLogDebug(TAG,"HF15693WriteAFI ==> GetSystemInfo!");
        ret = getSystemInfo(tagType,uid);
        if(ret != null){
            LogUtility_qcom.myLogDebug(TAG,"HF15693WriteAFI ==> sysInfo=" + StringUtility.bytesHexString(ret));
        }
        // Byte 10 of the stripped system information is the AFI slot, the same index request15693
        // reads.
        if( ret==null||ret[10] != mAfiOld ){
            return false;
        }
        return true;
    }

    /**
     * Lock Data Storage Format Identifier(DSFID)
     * @param tagType tagType
     * @return <font color="#ff0000">true</font>/[success;], <font color="#ff0000">false</font>/Failure
     */
    private boolean sendLockDsfid(int tagType, byte[] uid, int uidLenValid) {

        byte[] rdata = new byte[256];
        int rlen;

        if (tagType > 10) {
            return false;
        }

        rdata[0] = (byte)0XAA;
        rdata[1] = (byte)tagType;
        if (tagType == 0 || tagType == 1 || tagType == 4 || tagType == 5 || tagType == 8)
        {
            // UID-less types send only the 2-byte frame {0xAA, type}.
            rlen = 2;
        }
        else
        {
            if (uidLenValid != 8) {
                return false;
            } else {
                for (int i = 0; i < uidLenValid; i++) {
                    rdata[2 + i] = uid[i];
                }
                // With a UID the frame is 10 bytes: opcode, type and 8 UID bytes.
                rlen = uidLenValid + 2;
            }
        }

        byte[] ret = Arrays.copyOf(rdata,rlen);

        byte[] retData = transport.transceive(ret);
        if(retData==null||retData[1]!=0 || retData[2]!=0){
            return false;
        }

        return true;
    }

    /**
     * Read memory block content.
     *
     * @param tagType tagType
     * @param addr The starting address
     * @param blockNum The number of blocks to be read
     * @return byte[] null/no response , byte[]/Memory content
     */
    private byte[] readBlocks(int tagType, byte[] uid, int uidLenValid, int addr, int blockNum) {
        byte[] recvBuffer = null;
        byte[] rdata = new byte[256];
        if (tagType > 10) {
            return null;
        }

        rdata[0] = (byte)0XA2;
        rdata[1] = (byte)tagType;
        int uidLen = 0;
        //启动地址
        if( tagType==0 || tagType==1 || tagType==4 || tagType==5 || tagType==8 )
        {
            // Type 8 carries a two-byte address, low byte first; for example, addr 0x0123 is sent
            // as 0x23, 0x01, then the block count.
            if(tagType==8)
            {
                rdata[2] = (byte)addr;
                rdata[3] = (byte)(addr >> 8);
                rdata[4] = (byte)blockNum;
                uidLen = 5;
            }
            else{
                rdata[2] = (byte)addr;
                rdata[3] = (byte)blockNum;
                uidLen = 4;
            }
        }else	{
            // Types that need a UID require exactly 8 valid bytes; any other count returns null
            // before sending.
            if (uidLenValid != 8) {
                return null;
            } else {
                for (int i = 0; i < uidLenValid; i++) {
                    rdata[2 + i] = uid[i];
                }
                uidLen = uidLenValid + 2;
            }

            //启动地址
            rdata[uidLen] = (byte)addr;
            uidLen += 1;
            rdata[uidLen] = (byte)blockNum;
            uidLen += 1;
        }

        byte[] ret = Arrays.copyOf(rdata, uidLen);

        recvBuffer = transport.transceive(ret);

        // Both status bytes 1 and 2 must be zero before the header is stripped.
        if(recvBuffer==null || recvBuffer[1]!=0 || recvBuffer[2]!=0){
            LogUtility_qcom.myLogDebug(TAG,"HF15693Read fail!");
            return null;
        }
        return Arrays.copyOfRange(recvBuffer, 3, recvBuffer.length);

    }

    /**
     * Write a memory block
     *
     * @param tagType tagType
     * @param addr The starting address
     * @param blockNum Number of data blocks to write
     * @param buffer   Data to write into buffer.
     * @return 0 Success, negative failed
     */

    /*
     * HF15693 write.
     * write single block or multi blocks.
     */
    private int writeBlocks(int tagType, byte[] uid, int uidLenValid, int addr, int blockNum, byte[] buffer, int bufferLen){

        byte[] rdata = new byte[256];
        if (tagType > 10) {
            return -1;
        }

        rdata[0] = (byte)0XA3;
        rdata[1] = (byte)tagType;
        int uidLen = 0;
        byte isValidLen;
        // Pads the payload to whole 4-byte blocks. For example, data of 4 bytes with blockNum 1
        // gives 4, and data of 2 bytes gives 4 (two bytes plus two zeros). Data of 6 bytes with
        // blockNum 1 also gives 4, so only the first 4 bytes are sent.
        if ((bufferLen % 4) == 0){
            if (blockNum > bufferLen / 4){
            isValidLen = (byte)bufferLen;}
            else{
                isValidLen = (byte)(blockNum * 4);
            }
        }else{
            if (blockNum > (bufferLen / 4) + 1){
                // Reached only when blockNum exceeds the blocks the data fills; the length is
                // rounded up to the next multiple of 4, for example 6 becomes 8.
                isValidLen = (byte)(bufferLen + (4 - (bufferLen % 4)));
            }
            else{
                isValidLen = (byte)(blockNum * 4);
            }
        }

        if( (tagType == 0) || (tagType == 1) || (tagType == 4) || (tagType == 5) || (tagType == 8))	{
            if(tagType == 8){
                rdata[2] = (byte)addr;
                rdata[3] = (byte)(addr >> 8);
                rdata[4] = (byte)blockNum;
                uidLen = 5;
            }else{
                rdata[2] = (byte)addr;
                rdata[3] = (byte)blockNum;
                uidLen = 4;
            }
        }
        else	{
            if (uidLenValid != 8) {
                return -2;
            } else {
                for (int i = 0; i < uidLenValid; i++) {
                    rdata[2 + i] = uid[i];
                }
                uidLen = uidLenValid + 2;
            }
            //启动地址
            rdata[uidLen] = (byte)addr;
            uidLen += 1;
            rdata[uidLen] = (byte)blockNum;
            uidLen += 1;
        }

        //需要写入的数据内容
        for (byte i = 0;i < isValidLen;i++){
            if (i < buffer.length) {
                rdata[uidLen] = buffer[i];
            }
            uidLen += 1;
        }

        // For type 0 and one 4-byte block, the frame is 8 bytes: {0xA3, 0x00, addr, 0x01, d0, d1,
        // d2, d3}.
        byte[] Buffer = Arrays.copyOf(rdata, uidLen);

        byte[] ret =  transport.transceive(Buffer);
        // Both status bytes must be zero; every transport or status failure maps to -1, and -2 is
        // used only for a bad UID length.
        if(ret==null||ret[1]!=0 || ret[2]!=0){
            LogUtility_qcom.myLogDebug(TAG,"HF15693Write fail!");
            return -1;
        }

        return 0;
    }

    /**
     * Lock Application Family Identifier(AFI)
     * @param tagType tagType
     * @return <font color="#ff0000">true</font>/[success;], <font color="#ff0000">false</font>/Failure
     */
    private boolean sendLockAfi(int tagType, byte[] uid, int uidLenValid) {

        byte[] rdata = new byte[256];
        int rlen;

        if (tagType > 10) {
            return false;
        }

        // Mirrors sendLockDsfid with opcode 0xA8; success needs both status bytes to be zero.
        rdata[0] = (byte)0XA8;
        rdata[1] = (byte)tagType;
        if (tagType == 0 || tagType == 1 || tagType == 4 || tagType == 5 || tagType == 8)
        {
            rlen = 2;
        }
        else
        {
            if (uidLenValid != 8) {
                return false;
            } else {
                for (int i = 0; i < uidLenValid; i++) {
                    rdata[2 + i] = uid[i];
                }
                rlen = uidLenValid + 2;
            }
        }

        byte[] ret = Arrays.copyOf(rdata,rlen);

        byte[] retData = transport.transceive(ret);
        if(retData==null||retData[1]!=0|| retData[2]!=0){
            return false;
        }
        return true;
    }

}
