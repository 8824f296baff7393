/*
 * Defines the big-customer permission query messages under max type 9601: a request with min type
 * 3 and a response with min type 4. The request only encodes, packing its extendInfo map. The
 * response only decodes five Uint32 fields followed by a string map. registerProtocols adds both
 * classes to ProtosMapper.
 */
package com.garvato.core.bigcustomer

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.IEntProtocol

class BigCustomerProtocol {
    object MsgMinType {
        val BIGCUSTOMER_REQ = Uint32(3)
        val BIGCUSTOMER_RSP = Uint32(4)
    }

    object MsgMaxType {
        //大客户
        val BIGCUSTOMER_MAX = Uint32(9601)
    }

    /**
     * 大客户权限查询
     */
    class BigCoustomerReq : IEntProtocol {
        /**
         * This map is the whole request payload, and it is empty unless a caller fills it.
         */
        var extendInfo: MutableMap<String, String> = HashMap()

        override fun getMaxType(): Uint32 {
            return MsgMaxType.BIGCUSTOMER_MAX
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.BIGCUSTOMER_REQ
        }

        /**
         * Requests are only sent, never decoded, so this is empty.
         */
        override fun unString(bs: ByteString?) {}
        override fun toString(bs: ByteString?) {
            val pack = Pack()
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            // If bs is null, the packed bytes are built and then discarded.
            bs?.bytes = pack.toBytes()
        }

    }

    /**
     * 大客户权限查询返回
     */
    class BigCoustomerRsp : IEntProtocol {
        /**
         * All numeric fields stay null until unString fills them.
         */
        var uid: Uint32? = null
        var vipLevel: Uint32? = null //用户VIP等级
        var isPersonalCenter //是否显示个人中心：0 不显示，1 显示
                : Uint32? = null
        var isShowNew //是否显示newIcon：0 不显示，1 显示
                : Uint32? = null
        var isShowRedSpot //是否显示redspot：0 不显示，1 显示
                : Uint32? = null
        var extendInfo: MutableMap<String, String> = HashMap()

        override fun getMaxType(): Uint32 {
            return MsgMaxType.BIGCUSTOMER_MAX
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.BIGCUSTOMER_RSP
        }

        override fun unString(bs: ByteString?) {
            // Fields must be popped in the sender's order: uid, vipLevel, the three flags, then
            // the map. Reading any field out of order would shift every value after it.
            val unpack = Unpack(bs?.bytes)
            uid = unpack.popUint32()
            vipLevel = unpack.popUint32()
            isPersonalCenter = unpack.popUint32()
            isShowNew = unpack.popUint32()
            isShowRedSpot = unpack.popUint32()
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        /**
         * Responses are only decoded, never encoded, so this is empty.
         */
        override fun toString(bs: ByteString?) {}
    }

    companion object {
        fun registerProtocols() {
            ProtosMapper.add(arrayOf(
                    BigCoustomerReq::class.java,
                    BigCoustomerRsp::class.java
            ))
        }
    }
}
