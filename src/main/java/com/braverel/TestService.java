package com.braverel;

import com.braverel.db.po.VStock;
import com.braverel.service.impl.StockServiceImpl;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestService {
	public static void main(String[] args) throws Exception {
		// The cast below throws ClassCastException unless the bean is
		// exactly a StockServiceImpl.
		ApplicationContext ac = new ClassPathXmlApplicationContext(new String[] { "application*.xml" });
		StockServiceImpl stockService = (StockServiceImpl) ac.getBean("stockService");
		
		VStock vstock = new VStock();
	}
}
