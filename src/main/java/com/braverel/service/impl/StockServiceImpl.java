/*
 * Spring bean named stockService that declares no fields or methods.
 */
package com.braverel.service.impl;

import org.springframework.stereotype.Service;

@Service("stockService")
public class StockServiceImpl {
}
