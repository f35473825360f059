/*
 * Builds the application context from applicationContext.xml on the first getBean call and reuses
 * it after; synchronization lets concurrent first calls build only one context.
 */
package component;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Hands out the beans of the application context (applicationContext.xml).
 */
public final class SpringCall {

    private static ApplicationContext context;

    private SpringCall() {
    }

    public static synchronized Object getBean(String name) {
        if (context == null) {
            context = new ClassPathXmlApplicationContext("applicationContext.xml");
        }
        return context.getBean(name);
    }
}
