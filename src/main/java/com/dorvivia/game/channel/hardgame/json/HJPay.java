package com.dorvivia.game.channel.hardgame.json;

/**
 * 下单应答，订单号为 data.oid
 */
public class HJPay extends HJRole {
}
